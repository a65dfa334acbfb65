/*
 * Shows which third-party accounts are bound and binds new ones. initData asks the presenter for
 * the bound oType codes, and onSuccess stores them in binds and labels each row. Tapping an
 * unbound row starts authorization through ShareSDK. The listener callbacks are posted through
 * UIHandler to callback, which sends the user id, token and nickname to bindAccount. A successful
 * bind runs checkBind again, which refreshes the labels.
 */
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
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账号绑定: which of the three third-party accounts are bound (checkBind); tapping an unbound one
 * signs in with that platform and binds it (bindAccount).
 */
public class BindAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener, PlatformActionListener {

    /**
     * The rows' platforms and their oType codes, as thirdLogin codes them.
     */
    private static final List<String> PLATFORMS = Arrays.asList(QQ.NAME, Wechat.NAME, SinaWeibo.NAME);
    /**
     * The codes line up with PLATFORMS by index, so for example Wechat at index 1 sends "4".
     */
    private static final String[] OAUTH_TYPES = {"1", "4", "2"};

    /**
     * Request codes of UserInfoPresenter.
     */
    private static final int TYPE_CHECK_BIND = 9;
    /**
     * The presenter tags each result with one of these codes, and onSuccess uses the tag to choose
     * its branch.
     */
    private static final int TYPE_BIND_ACCOUNT = 10;

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.oauth_one_rl)
    RelativeLayout oauthOneRl;
    @BindView(R.id.oauth_one_tv)
    TextView oauthOneTv;
    @BindView(R.id.oauth_two_rl)
    RelativeLayout oauthTwoRl;
    @BindView(R.id.oauth_two_tv)
    TextView oauthTwoTv;
    @BindView(R.id.oauth_three_rl)
    RelativeLayout oauthThreeRl;
    @BindView(R.id.oauth_three_tv)
    TextView oauthThreeTv;

    /**
     * The oType codes bound, from the last checkBind.
     */
    private List<String> binds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("账号绑定");
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        mPresenter.checkBind(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        oauthOneRl.setOnClickListener(this);
        oauthTwoRl.setOnClickListener(this);
        oauthThreeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first two rows maps to index 2, the third row.
        int index = v.getId() == R.id.oauth_one_rl ? 0 : v.getId() == R.id.oauth_two_rl ? 1 : 2;
        // binds is empty until checkBind returns, so until then every row counts as unbound.
        if (binds.contains(OAUTH_TYPES[index])) {
            ToastUtils.showSingleToast("已绑定");
            return;
        }
        Platform platform = ShareSDK.getPlatform(PLATFORMS.get(index));
        // If the platform reports its client as not valid, a tip is shown and no authorization
        // starts.
        if (!platform.isClientValid()) {
            ToastUtils.showSingleToast(R.string.text_weixin_tips);
            return;
        }
        platform.setPlatformActionListener(this);
        // Any existing authorization is removed and cookies are cleared on authorize, so the user
        // signs in again instead of reusing the old account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
        // The result arrives in onComplete, onError or onCancel below.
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
        // The platform travels in msg.obj, so the handler can read its stored account data.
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

    /**
     * UIHandler runs this on the UI thread, so it can show toasts and call the presenter.
     */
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
                    if (Wechat.NAME.equals(platformName)) {
                        // Only a Wechat bind sends union_id.
                        map.put("union_id", platform.getDb().get("unionid"));
                    }
                    // indexOf maps the platform name back to its code, so the name must be one of
                    // PLATFORMS.
                    map.put("oType", OAUTH_TYPES[PLATFORMS.indexOf(platformName)]);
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
            case TYPE_CHECK_BIND:
                UserInfoEntity entity = (UserInfoEntity) data;
                if (entity.getData() != null) {
                    // A null list from the server becomes an empty list, so the contains checks
                    // here and in onClick need no null check.
                    binds = entity.getData().getBinds() == null ? new ArrayList<>() : entity.getData().getBinds();
                    oauthOneTv.setText(binds.contains(OAUTH_TYPES[0]) ? "已绑定" : "未绑定");
                    oauthTwoTv.setText(binds.contains(OAUTH_TYPES[1]) ? "已绑定" : "未绑定");
                    oauthThreeTv.setText(binds.contains(OAUTH_TYPES[2]) ? "已绑定" : "未绑定");
                }
                break;
            case TYPE_BIND_ACCOUNT:
                ToastUtils.showSingleToast("绑定成功");
                // Checking again reloads binds, so the row just bound shows as bound and further
                // taps on it are refused.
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
