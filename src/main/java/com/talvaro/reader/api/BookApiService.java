/*
 * Declares the client's HTTP endpoints as a Retrofit interface. Retrofit turns each abstract
 * method into a request: callers build a parameter map, call the method and subscribe to the
 * returned RxJava Observable, which delivers the response body converted into the named entity
 * class. Nearly every method is a form-encoded POST whose map entries become the body fields. The
 * avatar upload instead sends a multipart body with its map in the query string, and the three
 * Sign methods send their map only as query parameters. No state is kept here, and the keys each
 * map must hold are set by the callers and the server.
 */
package com.talvaro.reader.api;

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
import com.talvaro.reader.bean.HotSearchEntity;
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

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit can only proxy an interface. Because every method returns an rx.Observable, the
 * Retrofit instance needs an RxJava 1 call adapter. With that adapter the request runs only when
 * the Observable is subscribed, runs again for each new subscription, and reports a non-2xx status
 * through onError rather than onNext.
 */
public interface BookApiService {

    /**
     * The form body is built from the map's entries. Retrofit rejects a null map, a null key or a
     * null value with an IllegalArgumentException when the call is built, so callers must leave
     * out absent parameters rather than store null. This rule holds for every FieldMap and
     * QueryMap method below.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileRegister")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> paramsMap);

    /**
     * Shares the form encoding and the UserInfoEntity result with register and the other login
     * paths, differing only in the path, so one response handler can serve all of them.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserLogin")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> paramsMap);

    //游客登录
    @FormUrlEncoded
    @POST("api/PersonalCenter/Guest")
    Observable<UserInfoEntity> guest(@FieldMap Map<String, String> paramsMap);

    /**
     * The map contents alone decide which credentials reach MobileLogin, because nothing in the
     * signature separates them from the other login calls.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileLogin")
    Observable<UserInfoEntity> verifyLogin(@FieldMap Map<String, String> paramsMap);

    //第三方登录
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthLogin")
    Observable<UserInfoEntity> thirdLogin(@FieldMap Map<String, String> paramsMap);

    //绑定账号
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthBind")
    Observable<UserInfoEntity> bindAccount(@FieldMap Map<String, String> paramsMap);

    //设置用户名和密码
    @FormUrlEncoded
    @POST("api/PersonalCenter/SetAccountAndPass")
    Observable<UserInfoEntity> setAccount(@FieldMap Map<String, String> paramsMap);

    //修改用户信息
    @FormUrlEncoded
    @POST("api/PersonalCenter/EditUser")
    Observable<UserInfoEntity> editUserInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * No headers or tokens are attached by this interface, so anything the server needs in order
     * to identify the caller must be in the map or be added by the underlying HTTP client.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/Info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * Parsed only as BaseEntity, so the caller sees just the fields declared on that base type and
     * no payload specific to this endpoint.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/ModifyPwd")
    Observable<BaseEntity> changePassword(@FieldMap Map<String, String> paramsMap);

    /**
     * The UserStatus response is converted into the same UserInfoEntity type as login. Fields the
     * response does not contain are left unset in the result.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> paramsMap);

    /**
     * The UserReceive result is parsed into FirstLoginEntity, a type no other method here uses.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserReceive")
    Observable<FirstLoginEntity> firstLogin(@FieldMap Map<String, String> params);


    /**
     * Sits under the api/Sys prefix like the version and advert checks, not under PersonalCenter,
     * and returns only the base response type.
     */
    @FormUrlEncoded
    @POST("api/Sys/SendSmsAuthCode")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> params);


    //检查是否绑定
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthCheck")
    Observable<UserInfoEntity> checkBind(@FieldMap Map<String, String> paramsMap);

    //绑定手机
    @FormUrlEncoded
    @POST("api/PersonalCenter/BindMobile")
    Observable<BaseEntity> bindPhone(@FieldMap Map<String, String> paramsMap);

    /**
     * Versioned prefixes such as api/v2 here and api/v3 for chapter content sit beside unversioned
     * paths. The version is part of each method's path, not of the base URL.
     */
    @FormUrlEncoded
    @POST("api/v2/Layout/GetIosNavList")
    Observable<NavListEntity> getNavList(@FieldMap Map<String, String> paramsMap);

    @Multipart
    @POST("services/appService.aspx")
    Observable<UserInfoEntity> uploadAvatar(@QueryMap Map<String, String> paramsMap, @Part MultipartBody.Part photo);


    //找回密码
    @FormUrlEncoded
    @POST("api/PersonalCenter/RetrievePwd")
    Observable<BaseEntity> findPassWord(@FieldMap Map<String, String> params);

    //推荐书籍
    @FormUrlEncoded
    @POST("api/BookStorage/MoreRecommend")
    Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * The bookcase initialisation response is converted into RecommendEntity, not a
     * bookcase-specific type.
     */
    @FormUrlEncoded
    @POST("api/BookCase/Init")
    Observable<RecommendEntity> getBookCase(@FieldMap Map<String, String> params);

    /**
     * Parsed into IndexTui.
     */
    @FormUrlEncoded
    @POST("api/BookStorage/Recommend")
    Observable<IndexTui> getFeaturedIndex(@FieldMap Map<String, String> params);


    /**
     * Adding and deleting shelf entries both return just the base response, so callers learn only
     * the outcome.
     */
    @FormUrlEncoded
    @POST("api/BookCase/Add")
    Observable<BaseEntity> addBookCase(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/BookCase/Delete")
    Observable<BaseEntity> deleteBook(@FieldMap Map<String, String> params);

    /**
     * The book detail, chapter list and chapter content endpoints each need their own entity type,
     * and only the content path carries the api/v3 prefix.
     */
    @FormUrlEncoded
    @POST("api/ReadingCenter/BookInfo")
    Observable<BookDetailEntity> getBookInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/ReadingCenter/ChapterList")
    Observable<BookChaptersEntity> getBookToc(@FieldMap Map<String, String> params);
    /**
     * Points at the v3 ChapterContent path while the neighbouring ReadingCenter calls stay
     * unversioned.
     */
    @FormUrlEncoded
    @POST("api/v3/ReadingCenter/ChapterContent")
    Observable<ChapterReadEntity> getChapterRead(@FieldMap Map<String, String> params);


    /**
     * Posts to the same SearchHot path as getHotSearchInfo and differs only in the target type.
     * Each call makes its own request, and the same JSON may fill different fields in each entity.
     */
    @FormUrlEncoded
    @POST("api/BookStorage/SearchHot")
    Observable<SearchKeywordsEntity> getSearchKeywords(@FieldMap Map<String, String> paramsMap);

    /**
     * Identical request to getSearchKeywords; only the conversion into HotSearchEntity differs.
     */
    @FormUrlEncoded
    @POST("api/BookStorage/SearchHot")
    Observable<HotSearchEntity> getHotSearchInfo(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("api/BookStorage/Search")
    Observable<SearchResultEntity> getSearchInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * Uses the api/v2 classification endpoints, whose results are parsed into ClassifyInfoEntity
     * here and ClassifyBookInfoEntity in filter.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/BookClassInit")
    Observable<ClassifyInfoEntity> bookClassInit(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("api/v2/BookStorage/Filter")
    Observable<ClassifyBookInfoEntity> filter(@FieldMap Map<String, String> paramsMap);


    /**
     * Parsed into RankListInfoEntity.
     */
    @FormUrlEncoded
    @POST("api/BookStorage/BookCharts")
    Observable<RankListInfoEntity> getRankList(@FieldMap Map<String, String> paramsMap);

    /**
     * The MoneyList and NoticeOfPay responses are parsed into separate entity types.
     */
    @FormUrlEncoded
    @POST("api/Pay/MoneyList")
    Observable<RechargeInfoEntity> getMoneyList(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("api/Pay/NoticeOfPay")
    Observable<RechargeTipsEntity> noticePay(@FieldMap Map<String, String> paramsMap);


    /**
     * Sends the same request as payConfirm to api/Pay/Confirm, but maps the response onto
     * IPaynowOrderInfoEntity. The params must make the server reply in the shape the chosen type
     * declares, otherwise its fields stay unset.
     */
    @FormUrlEncoded
    @POST("api/Pay/Confirm")
    Observable<IPaynowOrderInfoEntity> ipaynowConfirm(@FieldMap Map<String, String> params);

    /**
     * Same path and encoding as ipaynowConfirm, converted into OrderInfoEntity instead.
     */
    @FormUrlEncoded
    @POST("api/Pay/Confirm")
    Observable<OrderInfoEntity> payConfirm(@FieldMap Map<String, String> params);

    /**
     * Uses a lowercase path, api/android/pay/init, unlike the PascalCase Pay endpoints above.
     */
    @FormUrlEncoded
    @POST("api/android/pay/init")
    Observable<PaymentEntity> getPaymentInfo(@FieldMap Map<String, String> params);


    /**
     * Posts to GetBookCoupons, while getTicketsList further down posts to GetUserBookCouponsInfo
     * and uses a different entity type.
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/GetBookCoupons")
    Observable<TicketFragmentEntity> getFragmentTicketsList(@FieldMap Map<String, String> paramsMap);

    //获取用户扣点记录
    @FormUrlEncoded
    @POST("api/Pay/LogPay")
    Observable<UserRecordEntity> getPayRecord(@FieldMap Map<String, String> params);

    //获取回复列表
    @FormUrlEncoded
    @POST("api/OperationCenter/GetReplyList")
    Observable<ReplayCommentEntity> getReply(@FieldMap Map<String, String> params);

    //获取书评列表
    @FormUrlEncoded
    @POST("api/OperationCenter/GetComments")
    Observable<BookCommentEntity> getTopic(@FieldMap Map<String, String> params);


    //发表书评
    @FormUrlEncoded
    @POST("api/OperationCenter/Comment")
    Observable<BaseEntity> addTopic(@FieldMap Map<String, String> params);

    //发表回复
    @FormUrlEncoded
    @POST("api/OperationCenter/Reply")
    Observable<BaseEntity> addReplyComment(@FieldMap Map<String, String> params);

    //发表礼物或打赏
    @FormUrlEncoded
    @POST("api/OperationCenter/Reward")
    Observable<BaseEntity> saveProp(@FieldMap Map<String, String> params);

    //获取作者粉丝列表
    @FormUrlEncoded
    @POST("api/OperationCenter/RankOfReward")
    Observable<FansInfoEntity> getMoreProp(@FieldMap Map<String, String> params);

    /**
     * Sends the same OperInit request as getProp and returns the same type, so the two methods
     * cannot be told apart on the wire.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> userConsumeData(@FieldMap Map<String, String> params);

    //推荐书籍
    @FormUrlEncoded
    @POST("api/OperationCenter/Recomm")
    Observable<BaseEntity> recomm(@FieldMap Map<String, String> params);

    //推荐月票
    @FormUrlEncoded
    @POST("api/OperationCenter/Ticket")
    Observable<BaseEntity> ticket(@FieldMap Map<String, String> params);

    //书籍打分
    @FormUrlEncoded
    @POST("api/OperationCenter/Grade")
    Observable<BaseEntity> bookIntegral(@FieldMap Map<String, String> params);


    /**
     * Same request and result as userConsumeData.
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> getProp(@FieldMap Map<String, String> params);


    //获取用户订阅记录
    @FormUrlEncoded
    @POST("api/OperationCenter/SubscriptionRecord")
    Observable<UserRecordEntity> getSubRecord(@FieldMap Map<String, String> params);

    //购买章节
    @FormUrlEncoded
    @POST("api/OperationCenter/SubscribeChapter")
    Observable<BaseEntity> buyChapter(@FieldMap Map<String, String> params);

    //获取用户自动订阅记录
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscriptionRecord")
    Observable<UserRecordEntity> getAutoSubRecord(@FieldMap Map<String, String> params);

    //取消自动订阅
    @FormUrlEncoded
    @POST("api/OperationCenter/DelAutoSubscribe")
    Observable<BaseEntity> delAutoSubRecord(@FieldMap Map<String, String> params);

    //自动订阅开关
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscribe")
    Observable<BaseEntity> autoSubscribe(@FieldMap Map<String, String> params);

    //取消包月
    @FormUrlEncoded
    @POST("api/OperationCenter/CancelMonthlyPay")
    Observable<BaseEntity> cancelMonthlyPay(@FieldMap Map<String, String> params);


    //查询是否自动订阅
    @FormUrlEncoded
    @POST("api/OperationCenter/IsAutoSubscribe")
    Observable<AutoSubscribeEntity> isAutoSubscribe(@FieldMap Map<String, String> params);

    //获取用户月票信息
    @FormUrlEncoded
    @POST("3/Book/UserBookTicket")
    Observable<TicketInfoEntity> getUserBookTicket(@FieldMap Map<String, String> params);

    //获取用户书券信息
    @FormUrlEncoded
    @POST("api/PersonalCenter/GetUserBookCouponsInfo")
    Observable<TicketsListEntity> getTicketsList(@FieldMap Map<String, String> params);

    /**
     * Posts to the v2 PersonalCenter endpoints, LoginTip here and SetPreference below; only the
     * first returns a specific entity.
     */
    @FormUrlEncoded
    @POST("api/v2/PersonalCenter/LoginTip")
    Observable<LoginTipEntity> loginTip(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v2/PersonalCenter/SetPreference")
    Observable<BaseEntity> setPreference(@FieldMap Map<String, String> params);

    /**
     * The three WellChosen variants, completePage and manitoPage all return
     * HomePageRecommendEntity, so one rendering path can handle any of them.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenMale")
    Observable<HomePageRecommendEntity> wellChosenMale(@FieldMap Map<String, String> params);

    /**
     * Unsuffixed WellChosen path, with the same result type as its Male and Female siblings.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosen")
    Observable<HomePageRecommendEntity> wellChosen(@FieldMap Map<String, String> params);

    /**
     * Differs from wellChosenMale only in the path suffix.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenFemale")
    Observable<HomePageRecommendEntity> wellChosenFemale(@FieldMap Map<String, String> params);

    /**
     * FreePage has its own result type, FreeRecommendEntity, unlike the other v2 BookStorage
     * pages.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/FreePage")
    Observable<FreeRecommendEntity> freePage(@FieldMap Map<String, String> params);

    /**
     * An unversioned BookStorage path, parsed into RecommendBookEntity.
     */
    @FormUrlEncoded
    @POST("api/BookStorage/GetReaderRecommends")
    Observable<RecommendBookEntity> getRecommendBook(@FieldMap Map<String, String> params);


    /**
     * The Manito endpoints use three types: ManitoEntity for the info page, ManitoListInfoEntity
     * for the list and HomePageRecommendEntity for the page.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/ManitoInfoPage")
    Observable<ManitoEntity> manitoInfoPage(@FieldMap Map<String, String> params);

    /**
     * Reuses HomePageRecommendEntity.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/CompletePage")
    Observable<HomePageRecommendEntity> completePage(@FieldMap Map<String, String> params);


    /**
     * Parsed into ManitoListInfoEntity.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/ManitoList")
    Observable<ManitoListInfoEntity> manitoList(@FieldMap Map<String, String> params);

    /**
     * Returns the same type as the WellChosen pages.
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/ManitoPage")
    Observable<HomePageRecommendEntity> manitoPage(@FieldMap Map<String, String> params);

    /**
     * Returns only the base response.
     */
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/FreelyReadChapter")
    Observable<BaseEntity> freelyReadChapter(@FieldMap Map<String, String> params);

    /**
     * Both system checks post under api/Sys and map to their own entity types.
     */
    @FormUrlEncoded
    @POST("api/Sys/CheckAppVersion")
    Observable<VersionInfoEntity> checkVersion(@FieldMap Map<String, String> params);

    /**
     * Parsed into AdvertEntity.
     */
    @FormUrlEncoded
    @POST("api/Sys/GetAdvertConfig")
    Observable<AdvertEntity> getAdvertConfig(@FieldMap Map<String, String> params);

    /**
     * Uses the lowercase api/task prefix.
     */
    @FormUrlEncoded
    @POST("api/task/getSigninInfo")
    Observable<NewSignDataEntity> getSignData(@FieldMap Map<String, String> params);

    /**
     * The v2 system initialisation response is parsed into SysDataEntity.
     */
    @FormUrlEncoded
    @POST("api/v2/Sys/Init")
    Observable<SysDataEntity> sysInit(@FieldMap Map<String, String> params);

    /**
     * Returns only the base response.
     */
    @FormUrlEncoded
    @POST("api/incentiveVideo/open")
    Observable<BaseEntity> openRewardVideo(@FieldMap Map<String, String> params);


    /**
     * The audio endpoints drop the api/ prefix. Because no path starts with a slash, they still
     * resolve against the path of the same base URL.
     */
    @FormUrlEncoded
    @POST("audio/channel/index")
    Observable<HomePageSoundEntity> soundWellChosen( @FieldMap Map<String, String> params);

    /**
     * Parsed into AssumeRoleEntity.
     */
    @FormUrlEncoded
    @POST("audio/sys/assumerole")
    Observable<AssumeRoleEntity> assumeSoundRole(@FieldMap Map<String, String> params);

    /**
     * Parsed into SoundMoreListEntity.
     */
    @FormUrlEncoded
    @POST("audio/channel/booklist")
    Observable<SoundMoreListEntity> soundMoreList(@FieldMap Map<String, String> params);

    /**
     * Book info and chapter list for audio use their own entity types.
     */
    @FormUrlEncoded
    @POST("audio/book/bookinfo")
    Observable<SoundBookInfoEntity>getSoundBookInfo(@FieldMap Map<String, String> params);

    /**
     * Parsed into SoundChapterListEntity.
     */
    @FormUrlEncoded
    @POST("audio/book/chapterlist")
    Observable<SoundChapterListEntity>getSoundChapterList(@FieldMap Map<String, String> params);

    /**
     * Posts to the same setShelf path as cancelSoundCollection with the same encoding and result
     * type. Any difference in effect can come only from the map contents.
     */
    @FormUrlEncoded
    @POST("audio/book/setShelf")
    Observable<BaseEntity> addSoundCollection(@FieldMap Map<String, String> params);

    /**
     * Builds exactly the same request as addSoundCollection.
     */
    @FormUrlEncoded
    @POST("audio/book/setShelf")
    Observable<BaseEntity> cancelSoundCollection(@FieldMap Map<String, String> params);

    /**
     * Parsed into AudioChapterDetailEntity.
     */
    @FormUrlEncoded
    @POST("audio/book/chapterinfo")
    Observable<AudioChapterDetailEntity>getSoundChapterInfo(@FieldMap Map<String, String> params);

    /**
     * Returns only the base response.
     */
    @FormUrlEncoded
    @POST("audio/book/chapterPurchase")
    Observable<BaseEntity> buySoundChapter(@FieldMap Map<String, String> params);

    /**
     * Parsed into SoundSubRecordEntity.
     */
    @FormUrlEncoded
    @POST("audio/book/getSubscribeLog")
    Observable<SoundSubRecordEntity>soundSubRecord(@FieldMap Map<String, String> params);

    @POST("Sign/list2")
    Observable<SignInfoEntity>getSignList(@QueryMap Map<String,String> params);

    /**
     * Same query-only POST style as getSignList and doSign, with the same SignInfoEntity result.
     */
    @POST("Sign/getToday")
    Observable<SignInfoEntity>getTodaySign(@QueryMap Map<String,String> params);

    /**
     * The last of the three query-only Sign calls; its result is parsed into SignInfoEntity like
     * the other two.
     */
    @POST("Sign/doSign2")
    Observable<SignInfoEntity>doSign(@QueryMap Map<String,String> params);
}
