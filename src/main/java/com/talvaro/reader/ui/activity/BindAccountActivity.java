package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定账号: which third-party accounts are bound (checkBind); tapping an unbound one signs in
 * with that platform and binds it (bindAccount).
 */
public class BindAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener, PlatformActionListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.bind_qq_rl)
    RelativeLayout bindQqRl;
    @BindView(R.id.bind_qq_tv)
    TextView bindQqTv;
    @BindView(R.id.bind_wechat_rl)
    RelativeLayout bindWechatRl;
    @BindView(R.id.bind_wechat_tv)
    TextView bindWechatTv;
    @BindView(R.id.bind_sina_rl)
    RelativeLayout bindSinaRl;
    @BindView(R.id.bind_sina_tv)
    TextView bindSinaTv;

    private boolean isBindQQ;
    private boolean isBindWechat;
    private boolean isBindSinaWeibo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("绑定账号");
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        mPresenter.checkBind(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        bindQqRl.setOnClickListener(this);
        bindWechatRl.setOnClickListener(this);
        bindSinaRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_qq_rl:
                showUser(QQ.NAME, isBindQQ);
                break;
            case R.id.bind_wechat_rl:
                showUser(Wechat.NAME, isBindWechat);
                break;
            case R.id.bind_sina_rl:
                showUser(SinaWeibo.NAME, isBindSinaWeibo);
                break;
        }
    }

    private void showUser(String name, boolean isBind) {
        if (isBind) {
            ToastUtils.showSingleToast("已绑定");
            return;
        }
        Platform platform = ShareSDK.getPlatform(name);
        if (!platform.isClientValid()) {
            ToastUtils.showSingleToast(R.string.text_weixin_tips);
            return;
        }
        platform.setPlatformActionListener(this);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        platform.showUser(null);
    }

    /**
     * what 23 = complete, 22 = error, 21 = cancel, handled on the UI thread (as in
     * RegisterFragment).
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 23;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message message = new Message();
        message.what = 22;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.what = 21;
        UIHandler.sendMessage(message, callback);
    }

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    ToastUtils.showToast("已取消绑定");
                    break;
                case 22:
                    ToastUtils.showToast("绑定失败");
                    break;
                case 23:
                    Platform platform = (Platform) msg.obj;
                    String platformName = platform.getDb().getPlatformNname();
                    Map<String, String> map = AbsHashParams.getMap();
                    // oType as RegisterFragment codes it.
                    String oauthType = null;
                    if ("QQ".equals(platformName)) {
                        oauthType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oauthType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oauthType = "4";
                        map.put("union_id", platform.getDb().get("unionid"));
                    }
                    map.put("oType", oauthType);
                    map.put("open_id", platform.getDb().getUserId());
                    map.put("access_token", platform.getDb().getToken());
                    map.put("nickname", platform.getDb().getUserName());
                    mPresenter.bindAccount(map);
                    break;
            }
            return false;
        }
    };

    @Override
    public <T> void onSuccess(T data, int type) {
        switch (type) {
            case UserInfoPresenter.TYPE_CHECK_BIND:
                UserInfo userInfo = ((UserInfoEntity) data).getData();
                if (userInfo != null) {
                    isBindQQ = userInfo.isHasBindQQ();
                    isBindWechat = userInfo.isHasBindWechat();
                    isBindSinaWeibo = userInfo.isHasBindSinaWeibo();
                    bindQqTv.setText(isBindQQ ? "已绑定" : "未绑定");
                    bindWechatTv.setText(isBindWechat ? "已绑定" : "未绑定");
                    bindSinaTv.setText(isBindSinaWeibo ? "已绑定" : "未绑定");
                }
                break;
            case UserInfoPresenter.TYPE_BIND_ACCOUNT:
                ToastUtils.showSingleToast("绑定成功");
                mPresenter.checkBind(AbsHashParams.getMap());
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int requestType) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
