package com.talvaro.reader.api;

import com.talvaro.dev.libs.utils.MD5Utils;
import com.talvaro.dev.libs.utils.UrlUtil;
import com.talvaro.reader.api.support.Logger;
import com.talvaro.reader.api.support.LoggingInterceptor;
import com.talvaro.reader.bean.AdvertEntity;
import com.talvaro.reader.bean.AssumeRoleEntity;
import com.talvaro.reader.bean.AudioChapterDetailEntity;
import com.talvaro.reader.bean.AutoSubscribeEntity;
import com.talvaro.reader.bean.BookChaptersEntity;
import com.talvaro.reader.bean.BookCommentEntity;
import com.talvaro.reader.bean.BookDetailEntity;
import com.talvaro.reader.bean.ChapterReadEntity;
import com.talvaro.reader.bean.ClassifyBookInfoEntity;
import com.talvaro.reader.bean.ClassifyInfoEntity;
import com.talvaro.reader.bean.FansInfoEntity;
import com.talvaro.reader.bean.FirstLoginEntity;
import com.talvaro.reader.bean.FreeRecommendEntity;
import com.talvaro.reader.bean.HomePageRecommendEntity;
import com.talvaro.reader.bean.HomePageSoundEntity;
import com.talvaro.reader.bean.IPaynowOrderInfoEntity;
import com.talvaro.reader.bean.IndexTui;
import com.talvaro.reader.bean.LoginTipEntity;
import com.talvaro.reader.bean.ManitoEntity;
import com.talvaro.reader.bean.ManitoListInfoEntity;
import com.talvaro.reader.bean.MoreRecommondInfoEntity;
import com.talvaro.reader.bean.NavListEntity;
import com.talvaro.reader.bean.NewSignDataEntity;
import com.talvaro.reader.bean.OrderInfoEntity;
import com.talvaro.reader.bean.PaymentEntity;
import com.talvaro.reader.bean.RankListInfoEntity;
import com.talvaro.reader.bean.RechargeInfoEntity;
import com.talvaro.reader.bean.RechargeTipsEntity;
import com.talvaro.reader.bean.RecommendBookEntity;
import com.talvaro.reader.bean.RecommendEntity;
import com.talvaro.reader.bean.ReplayCommentEntity;
import com.talvaro.reader.bean.SearchKeywordsEntity;
import com.talvaro.reader.bean.SearchResultEntity;
import com.talvaro.reader.bean.SignInfoEntity;
import com.talvaro.reader.bean.SoundBookInfoEntity;
import com.talvaro.reader.bean.SoundChapterListEntity;
import com.talvaro.reader.bean.SoundMoreListEntity;
import com.talvaro.reader.bean.SoundSubRecordEntity;
import com.talvaro.reader.bean.SysDataEntity;
import com.talvaro.reader.bean.TicketFragmentEntity;
import com.talvaro.reader.bean.TicketInfoEntity;
import com.talvaro.reader.bean.TicketsListEntity;
import com.talvaro.reader.bean.UserConsumeEntity;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.UserRecordEntity;
import com.talvaro.reader.bean.VersionInfoEntity;
import com.talvaro.reader.bean.base.BaseEntity;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class BookApi {
    private BookApiService service;
    public static BookApi instance;
    private static final Interceptor mInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        //只有post请求才修改
        if (request.body() instanceof FormBody) {
            //oldFormBody中有数据
            FormBody.Builder newFormBody = new FormBody.Builder();
            //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
            FormBody oldFormBody = (FormBody) request.body();
            Map<String,Object> map = new TreeMap<>();
            for (int i = 0; i < oldFormBody.size(); i++) {
                map.put(oldFormBody.encodedName(i).toLowerCase(),oldFormBody.encodedValue(i));
                newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            String key = "YOUR_SIGN_KEY";
            String params = map.toString().replaceAll(",","&").replace("{","").replace("}","").replaceAll(" ","") + "&key=" + key;
            params = UrlUtil.getURLDecoderString(params);
            String signMD5 = MD5Utils.getMD5String(params);
            params = MD5Utils.getMD5String(signMD5);
            newFormBody.add("sign",params);
            //把新的参数添加到新的构造器去，（因为没找到直接添加，所以就new新的）
            //然后新的构造器，把老的请求头的参数放入新的请求，创建自己的新的请求
            builder.method(request.method(),newFormBody.build());
        }else{
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
        }
        return chain.proceed(builder.build());
    };
    public static OkHttpClient initOkHttpClient(){
        LoggingInterceptor logginginterceptor = new LoggingInterceptor(new Logger());
        logginginterceptor.setLevel(LoggingInterceptor.Level.BODY);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
                .dispatcher(new Dispatcher(new ThreadPoolExecutor(5, 5, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(16), Util
                    .threadFactory("OkHttp Dispatcher", false),
                    new ThreadPoolExecutor.DiscardOldestPolicy())))
        .retryOnConnectionFailure(true)
        //设置了 reader.api.url 时，请求保留路径，发往该地址的协议、主机和端口
        .addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl apiUrl = HttpUrl.parse(System.getProperty("reader.api.url", ""));
            if (apiUrl != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(apiUrl.scheme()).host(apiUrl.host()).port(apiUrl.port()).build()).build();
            }
            return chain.proceed(request);
        })
        .addInterceptor(mInterceptor)
        .addInterceptor(logginginterceptor);
        return builder.build();

    }
    public BookApi(OkHttpClient client){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://clients.reader.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(BookApiService.class);
    }
    public BookApi(OkHttpClient client,String url){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(BookApiService.class);
    }
    public static BookApi getInstance(){
        if (instance == null){
            OkHttpClient client = initOkHttpClient();
            instance = new BookApi(client);
        }
        return instance;
    }
    public static BookApi getInstance(String url){
        return new BookApi(initOkHttpClient(),url);
    }
    //获取书架信息
    public Observable<RecommendEntity> getBookCase(Map<String,String> paramMap){
        return service.getBookCase(paramMap);
    }
    //获取章节列表
    public Observable<BookChaptersEntity> getBookToc(Map<String,String> paramMap){
        return  service.getBookToc(paramMap);
    }
    //获取章节内容
    public Observable<ChapterReadEntity> getChapterRead(Map<String, String> paramMap){
        return service.getChapterRead(paramMap);

    }
    //获取书籍详情
    public Observable<BookDetailEntity> getBookInfo(Map<String,String> paramMap){
        return service.getBookInfo(paramMap);
    }
    //获取消费记录
    public Observable<UserConsumeEntity> getProp(Map<String,String> paramMap){
        return service.getProp(paramMap);
    }
    //充值金额列表
    public Observable<RechargeInfoEntity> getMoneyList(Map<String,String> paramMap){
        return service.getMoneyList(paramMap);
    }
    //首次登录
    public Observable<FirstLoginEntity> firstLogin(Map<String,String> paramMap){
        return service.firstLogin(paramMap);
    }
    //注册
    public Observable<UserInfoEntity> register(Map<String,String> paramMap){
        return service.register(paramMap);
    }
    //获取验证码
    public Observable<BaseEntity> getVerifyCode(Map<String,String> paramMap){
        return service.getVerifyCode(paramMap);
    }
    //登陆
    public Observable<UserInfoEntity> login(Map<String,String> paramMap){
        return service.login(paramMap);
    }
    //第三方登陆
    public Observable<UserInfoEntity> thirdLogin(Map<String,String> paramMap){
        return service.thirdLogin(paramMap);
    }
    //验证码登陆
    public Observable<UserInfoEntity> verifyLogin(Map<String,String> paramMap){
        return service.verifyLogin(paramMap);
    }
    //找回密码
    public Observable<BaseEntity> findPassWord(Map<String,String> paramMap){
        return service.findPassWord(paramMap);
    }
    //修改密码
    public Observable<BaseEntity> changePassword(Map<String,String> paramMap){
        return service.changePassword(paramMap);
    }
    //检查绑定状态
    public Observable<UserInfoEntity> checkBind(Map<String,String> paramMap){
        return service.checkBind(paramMap);
    }
    //绑定账户
    public Observable<UserInfoEntity> bindAccount(Map<String,String> paramMap){
        return service.bindAccount(paramMap);
    }
    //绑定手机
    public Observable<BaseEntity> bindPhone(Map<String,String> paramMap){
        return service.bindPhone(paramMap);
    }
    //获取用户信息
    public Observable<UserInfoEntity> getUserInfo(Map<String,String> paramMap){
        return service.getUserInfo(paramMap);
    }
    //修改用户信息
    public Observable<UserInfoEntity> editUserInfo(Map<String,String> paramMap){
        return service.editUserInfo(paramMap);
    }
    //设置偏好
    public Observable<BaseEntity> setPreference(Map<String,String> paramMap){
        return service.setPreference(paramMap);
    }
    //获取活动状态
    public Observable<UserInfoEntity> getActivityStatus(Map<String,String> paramMap){
        return service.getActivityStatus(paramMap);
    }
    //更换头像
    public Observable<UserInfoEntity> uploadAvatar(Map<String,String> paramMap, MultipartBody.Part file){
        return service.uploadAvatar(paramMap,file);
    }
    //删除书籍
    public Observable<BaseEntity> deleteBook(Map<String,String> paramMap){
        return service.deleteBook(paramMap);
    }
    //添加书籍到书架
    public Observable<BaseEntity> addBookCase(Map<String,String> paramMap){
        return service.addBookCase(paramMap);
    }
    //购买章节
    public Observable<BaseEntity> buyChapter(Map<String,String> paramMap){
        return service.buyChapter(paramMap);
    }
    //一键购买
    public Observable<BaseEntity> saveProp(Map<String,String> paramMap){
        return service.saveProp(paramMap);
    }
    //获取精选页数据
    public Observable<IndexTui> getFeaturedIndex(Map<String,String> paramMap){
        return service.getFeaturedIndex(paramMap);
    }
    //获取排行榜
    public Observable<RankListInfoEntity> getRankList(Map<String,String> paramMap){
        return service.getRankList(paramMap);
    }
    //获取更多推荐
    public Observable<MoreRecommondInfoEntity> getMoreRecommondInfo (Map<String,String> paramMap){
        return service.getMoreRecommondInfo(paramMap);
    }
    //获取搜索关键字
    public Observable<SearchKeywordsEntity> getSearchKeywords(Map<String,String> paramMap){
        return service.getSearchKeywords(paramMap);
    }
    //获取搜索结果
    public Observable<SearchResultEntity> getSearchInfo(Map<String,String> paramMap){
        return service.getSearchInfo(paramMap);
    }
    //获取书评信息
    public Observable<BookCommentEntity> getTopic(Map<String,String> paramMap){
        return service.getTopic(paramMap);
    }
    //检测版本
    public Observable<VersionInfoEntity> checkVersion(Map<String,String> paramMap){
        return service.checkVersion(paramMap);
    }
    //获取回复评论
    public Observable<ReplayCommentEntity> getReply(Map<String,String> paramMap){
        return service.getReply(paramMap);
    }
    //评论回复
    public Observable<BaseEntity> addReplyComment(Map<String,String> paramMap){
        return service.addReplyComment(paramMap);
    }
    //发表评论
    public Observable<BaseEntity> addTopic(Map<String,String> paramMap){
        return service.addTopic(paramMap);
    }
    //获取粉丝详情
    public Observable<FansInfoEntity> getMoreProp(Map<String,String> paramMap){
        return service.getMoreProp(paramMap);
    }
    //获取购买记录
    public Observable<UserRecordEntity> getPayRecord(Map<String,String> paramMap){
        return service.getPayRecord(paramMap);
    }
    //获取订阅记录
    public Observable<UserRecordEntity> getSubRecord(Map<String,String> paramMap){
        return service.getSubRecord(paramMap);
    }
    //获取自动订阅记录
    public Observable<UserRecordEntity> getAutoSubRecord(Map<String,String> paramMap){
        return service.getAutoSubRecord(paramMap);
    }
    //删除自动订阅记录
    public Observable<BaseEntity> delAutoSubRecord(Map<String,String> paramMap){
        return service.delAutoSubRecord(paramMap);
    }
    //获取本书月票信息
    public Observable<TicketInfoEntity> getUserBookTicket(Map<String,String> paramMap){
        return service.getUserBookTicket(paramMap);
    }
    //投票
    public Observable<BaseEntity> ticket(Map<String,String> paramMap){
        return service.ticket(paramMap);
    }
    //投推荐票
    public Observable<BaseEntity> recomm(Map<String,String> paramMap){
        return service.recomm(paramMap);
    }
    //书籍积分
    public Observable<BaseEntity> bookIntegral(Map<String,String> paramMap){
        return service.bookIntegral(paramMap);
    }
    //获取签到列表
    public Observable<SignInfoEntity> getSignList(Map<String,String> paramMap){
        return service.getSignList(paramMap);
    }
    //利用签到卡签到
    public Observable<SignInfoEntity> doSign(Map<String,String> paramMap){
        return service.doSign(paramMap);
    }
    //获取今日签到
    public Observable<SignInfoEntity> getTodaySign(Map<String,String> paramMap){
        return service.getTodaySign(paramMap);
    }
    //获取广告配置
    public Observable<AdvertEntity> getAdvertConfig(Map<String,String> paramMap){
        return service.getAdvertConfig(paramMap);
    }
    //充值成功通知
    public Observable<RechargeTipsEntity> noticePay(Map<String,String> paramMap){
        return service.noticePay(paramMap);
    }
    //获取支付参数
    public Observable<OrderInfoEntity> payConfirm(Map<String,String> paramMap){
        return service.payConfirm(paramMap);
    }
    //ipaynow获取支付参数
    public Observable<IPaynowOrderInfoEntity> ipaynowConfirm(Map<String,String> paramMap){
        return service.ipaynowConfirm(paramMap);
    }
    //获取用户消费记录（通用）
    public Observable<UserConsumeEntity> userConsumeData(Map<String,String> paramMap){
        return service.userConsumeData(paramMap);
    }
    //自动包月
    public Observable<BaseEntity> autoSubscribe(Map<String,String> paramMap){
        return service.autoSubscribe(paramMap);
    }
    //判断是否开启包月
    public Observable<AutoSubscribeEntity> isAutoSubscribe(Map<String,String> paramMap){
        return service.isAutoSubscribe(paramMap);
    }
    //取消包月
    public Observable<BaseEntity> cancelMonthlyPay(Map<String,String> paramMap){
        return service.cancelMonthlyPay(paramMap);
    }
    //获取免费读章节
    public Observable<BaseEntity> freelyReadChapter(Map<String,String> paramMap){
        return service.freelyReadChapter(paramMap);
    }
    //获取登录页面提示信息
    public Observable<LoginTipEntity> loginTip(Map<String,String> paramMap){
        return service.loginTip(paramMap);
    }
    //获取导航列表
    public Observable<NavListEntity> getNavList(Map<String,String> paramMap){
        return service.getNavList(paramMap);
    }
    //获取分类信息
    public Observable<ClassifyInfoEntity> bookClassInit(Map<String,String> paramMap){
        return service.bookClassInit(paramMap);
    }
    //获取分类筛选信息
    public Observable<ClassifyBookInfoEntity> filter(Map<String,String> paramMap){
        return service.filter(paramMap);
    }
    //获取精选数据
    public Observable<HomePageRecommendEntity> wellChosen(Map<String,String> paramMap){
        return service.wellChosen(paramMap);
    }
    //获取精选女频版信息
    public Observable<HomePageRecommendEntity> wellChosenFemale(Map<String,String> paramMap){
        return service.wellChosenFemale(paramMap);
    }
    //获取精选男频版信息
    public Observable<HomePageRecommendEntity> wellChosenMale(Map<String,String> paramMap){
        return service.wellChosenMale(paramMap);
    }
    //免费精选推荐
    public Observable<FreeRecommendEntity> freePage(Map<String,String> paramMap){
        return service.freePage(paramMap);
    }
    //获取完本精选数据
    public Observable<HomePageRecommendEntity> completePage(Map<String,String> paramMap){
        return service.completePage(paramMap);
    }
    //获取大神精选数据
    public Observable<HomePageRecommendEntity> manitoPage(Map<String,String> paramMap){
        return service.manitoPage(paramMap);
    }
    //获取大神信息列表
    public Observable<ManitoListInfoEntity> manitoList(Map<String,String> paramMap){
        return service.manitoList(paramMap);
    }
    //获取大神信息
    public Observable<ManitoEntity> manitoInfoPage(Map<String,String> paramMap){
        return service.manitoInfoPage(paramMap);
    }
    //获取系统配置（总接口）
    public Observable<SysDataEntity> sysInit(Map<String,String> paramMap){
        return service.sysInit(paramMap);
    }
    //游客登陆
    public Observable<UserInfoEntity> guestLogin(Map<String,String> paramMap){
        return service.guest(paramMap);
    }
    //获取支付配置
    public Observable<PaymentEntity> getPaymentInfo(Map<String,String> paramMap){
        return service.getPaymentInfo(paramMap);
    }
    //关联账号
    public Observable<UserInfoEntity> setAccount(Map<String,String> paramMap){
        return service.setAccount(paramMap);
    }
    //获取推荐书籍
    public Observable<RecommendBookEntity> getRecommendBook(Map<String,String> paramMap){
        return service.getRecommendBook(paramMap);
    }
    //获取月票列表
    public Observable<TicketsListEntity> getTicketsList(Map<String,String> paramMap){
        return service.getTicketsList(paramMap);
    }
    //获取碎片月票
    public Observable<TicketFragmentEntity> getFragmentTicketsList(Map<String,String> paramMap){
        return service.getFragmentTicketsList(paramMap);
    }
    //开启看视频免费
    public Observable<BaseEntity> openRewardVideo(Map<String,String> paramMap){
        return service.openRewardVideo(paramMap);
    }
    //获取新的签到数据（通用）
    public Observable<NewSignDataEntity> getSignData(Map<String,String> paramMap){
        return service.getSignData(paramMap);
    }
    //扮演角色
    public Observable<AssumeRoleEntity> assumeSoundRole(Map<String,String> paramMap){
        return service.assumeSoundRole(paramMap);
    }
    //获取有声小说章节内容
    public Observable<AudioChapterDetailEntity> getSoundChapterInfo(Map<String,String> paramMap){
        return service.getSoundChapterInfo(paramMap);
    }
    //有声小说精选
    public Observable<HomePageSoundEntity> soundWellChosen(Map<String,String> paramMap){
        return service.soundWellChosen(paramMap);
    }
    //获取有声小说详情
    public Observable<SoundBookInfoEntity> getSoundBookInfo(Map<String,String> paramMap){
        return service.getSoundBookInfo(paramMap);
    }
    //获取有声小说章节列表
    public Observable<SoundChapterListEntity> getSoundChapterList(Map<String,String> paramMap){
        return service.getSoundChapterList(paramMap);
    }
    //添加有声书收藏
    public Observable<BaseEntity> addSoundCollection(Map<String,String> paramMap){
        return service.addSoundCollection(paramMap);
    }
    //取消有声书收藏
    public Observable<BaseEntity> cancelSoundCollection(Map<String,String> paramMap){
        return service.cancelSoundCollection(paramMap);
    }
    //获取有声书更多列表
    public Observable<SoundMoreListEntity> soundMoreList(Map<String,String> paramMap){
        return service.soundMoreList(paramMap);
    }
    //购买声音章节
    public Observable<BaseEntity> buySoundChapter(Map<String,String> paramMap){
        return service.buySoundChapter(paramMap);
    }
    //获取声音订阅记录
    public Observable<SoundSubRecordEntity> soundSubRecord(Map<String,String> paramMap){
        return service.soundSubRecord(paramMap);
    }
}
