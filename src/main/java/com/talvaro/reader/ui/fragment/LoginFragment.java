/*
 * Drives sign-in through one UserInfoPresenter built in configViews around the anonymous
 * userInfoView, which receives every result keyed by request code: 1 code sent, 2 password login,
 * 5 third-party login, 16 code login, 15 preference saved. onClick reads the account field, checks
 * input and fills a parameter map for the presenter, while the switch button flips loginType
 * between the password and code rows. Third-party sign-in goes through ShareSDK, whose callbacks
 * post messages that callback turns into a thirdLogin request. loginSuccess stores the user,
 * finishes the host and then sends first-login and preference requests; onDestroyView stops the
 * countdown and unsubscribes.
 */
package com.talvaro.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.IdnoUtil;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面: account and password, or phone and SMS code, or a third-party account. A login
 * saves the user and finishes the host with RESULT_OK and "userInfo", as RegisterFragment does.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_ll)
    LinearLayout passwordLl;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.verify_code_ll)
    LinearLayout verifyCodeLl;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.switch_login_type_tv)
    TextView switchLoginTypeTv;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.sina_login_iv)
    ImageView sinaLoginIv;

    /**
     * Every click path uses it, so clicks rely on configViews having run; onDestroyView
     * unsubscribes it.
     */
    private UserInfoPresenter userInfoPresenter;
    /**
     * Constant.PASSWODRD_LOGIN or Constant.VERIFY_LOGIN.
     */
    private int loginType = Constant.PASSWODRD_LOGIN;
    /**
     * Kept so that a number handed over before the page's views exist is shown once they do.
     */
    private String phoneNum;
    /**
     * Set only by a third-party login, which stores it as "platformName".
     */
    private String platformName;
    /**
     * Holds the stored preference between loginSuccess, which reads and sends it, and request code
     * 15, which writes the same value back to SharedPreferences.
     */
    private String preference;

    /**
     * Request code of UserInfoPresenter.verigyLogin.
     */
    private static final int TYPE_VERIFY_LOGIN = 16;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void configViews() {
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        // Shows a number that setPhoneNum received before the views were bound.
        if (phoneNum != null) {
            phoneEt.setText(phoneNum);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        getVerifyCodeTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        switchLoginTypeTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
    }

    /**
     * Fills the account field with a phone number, e.g. one registration found already taken.
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        // Before the views are bound phoneEt is null, so the number waits in phoneNum for
        // configViews.
        if (phoneEt != null) {
            phoneEt.setText(phoneNum);
        }
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = AbsHashParams.getMap();
        // The account is trimmed but the password below is not, so spaces around a password are
        // sent as typed.
        String account = phoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.switch_login_type_tv:
                // Each tap flips the mode: from password login the password row hides and the code
                // row shows, and the button text and hint change with it; the next tap restores
                // the password layout.
                boolean toVerify = loginType == Constant.PASSWODRD_LOGIN;
                loginType = toVerify ? Constant.VERIFY_LOGIN : Constant.PASSWODRD_LOGIN;
                passwordLl.setVisibility(toVerify ? View.GONE : View.VISIBLE);
                verifyCodeLl.setVisibility(toVerify ? View.VISIBLE : View.GONE);
                switchLoginTypeTv.setText(toVerify ? "密码登录" : "验证码登录");
                phoneEt.setHint(toVerify ? "请输入手机号" : "请输入手机号或账号");
                break;
            case R.id.get_verify_code_tv:
                // A code is requested only for a number IdnoUtil accepts as a mobile phone;
                // success comes back as request code 1 and starts the countdown.
                if (IdnoUtil.isMobilePhone(account)) {
                    map.put("mob", account);
                    map.put("pType", "2");
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.login_tv:
                // Password mode checks only that both fields are filled, so any account name
                // passes; code mode also needs a mobile number. Each failed check returns before
                // any request is sent.
                if (loginType == Constant.PASSWODRD_LOGIN) {
                    String passWord = passwordEt.getText().toString();
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passWord)) {
                        ToastUtils.showSingleToast("请输入账号和密码");
                        return;
                    }
                    map.put("account", account);
                    map.put("pwd", passWord);
                    userInfoPresenter.login(map);
                } else {
                    String verifyCode = verifyCodeEt.getText().toString().trim();
                    if (!IdnoUtil.isMobilePhone(account)) {
                        ToastUtils.showSingleToast(R.string.text_input_true_phone);
                        return;
                    }
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtils.showSingleToast("请输入验证码");
                        return;
                    }
                    map.put("mob", account);
                    map.put("mobKey", verifyCode);
                    userInfoPresenter.verigyLogin(map);
                }
                break;
            case R.id.qq_login_iv:
                showUser(QQ.NAME);
                break;
            case R.id.wx_login_iv:
                showUser(Wechat.NAME);
                break;
            case R.id.sina_login_iv:
                showUser(SinaWeibo.NAME);
                break;
        }
    }

    /**
     * Signs in with the platform again (any stored authorization is dropped first); the result
     * comes back through onComplete, onError or onCancel.
     */
    private void showUser(String name) {
        // When isClientValid is false a toast is shown and no sign-in starts.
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
     * what 23 = complete, 22 = error, 21 = cancel, handled on the UI thread by callback (as in
     * RegisterFragment).
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The platform travels in obj so that callback can read its stored user data.
        Message message = new Message();
        message.what = 23;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message message = new Message();
        message.what = 22;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.what = 21;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    /**
     * Returning false leaves the message open to further handling under the Handler.Callback
     * contract.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    ToastUtils.showToast(R.string.text_cancle);
                    break;
                case 22:
                    ToastUtils.showToast(R.string.text_error);
                    break;
                case 23:
                    Platform platform = (Platform) msg.obj;
                    // Kept in the field so loginSuccess can store it as "platformName" when
                    // request code 5 succeeds.
                    platformName = platform.getDb().getPlatformNname();
                    Map<String, String> map = AbsHashParams.getMap();
                    // oType and Gender are coded as RegisterFragment codes them.
                    String oauthType = null;
                    // Example: "QQ" gives oType "1", "SinaWeibo" gives "2", "Wechat" gives "4"
                    // plus its unionid as union_id; any other name leaves oType null.
                    if ("QQ".equals(platformName)) {
                        oauthType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oauthType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oauthType = "4";
                        map.put("union_id", platform.getDb().get("unionid"));
                    }
                    String gender = platform.getDb().getUserGender();
                    map.put("oType", oauthType);
                    map.put("open_id", platform.getDb().getUserId());
                    map.put("access_token", platform.getDb().getToken());
                    map.put("Avatar", platform.getDb().getUserIcon());
                    map.put("nickname", platform.getDb().getUserName());
                    // Only "m" maps to "0"; any other value, null included, is sent as "1".
                    map.put("Gender", "m".equals(gender) ? "0" : "1");
                    userInfoPresenter.thirdLogin(map);
                    break;
            }
            return false;
        }
    };

    private UserInfoContract.View userInfoView = new UserInfoContract.View() {

        @Override
        public void showLoading() {
            showDialog();
        }

        @Override
        public void hideLoading() {
            dismissDialog();
        }

        @Override
        public <T> void onSuccess(T result, int requestCode) {
            // Request codes 2, 5 and TYPE_VERIFY_LOGIN share one success path; only 5 is treated
            // as a third-party login.
            switch (requestCode) {
                case 1://获取验证码成功
                    ToastUtils.showSingleToast(R.string.text_verify_success);
                    // The button stays disabled until the countdown's onFinish makes it clickable
                    // again.
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;
                case 2://登录成功
                case 5://第三方登录成功
                case TYPE_VERIFY_LOGIN://验证码登录成功
                    loginSuccess((UserInfoEntity) result, requestCode == 5);
                    break;
                case 15://设置偏好成功
                    // Saves the value loginSuccess just sent, so the stored preference matches the
                    // one reported set.
                    SharedPreferencesUtil.getInstance().putString("preference", preference);
                    break;
            }
        }

        @Override
        public void onFailStatus(int status, int requestType) {

        }
    };

    /**
     * With null data the host still finishes with RESULT_OK, but the intent carries no userInfo
     * and nothing is saved.
     */
    private void loginSuccess(UserInfoEntity entity, boolean thirdLogin) {
        Intent intent = new Intent();
        if (entity.getData() != null) {
            UserInfoManager.getInstance().saveUserInfo(entity);
            if (thirdLogin) {
                SharedPreferencesUtil.getInstance().putString("platformName", platformName);
            }
            intent.putExtra("userInfo", new Gson().toJson(entity.getData()));
        }
        // The follow-up requests below are sent after finish is called, through the same
        // presenter.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        ToastUtils.showToast(R.string.text_login_success);
        // isFirstLogin defaults to true when it was never stored, so firstLogin is sent unless the
        // flag was stored as false.
        if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
            userInfoPresenter.firstLogin(AbsHashParams.getMap());
        }
        // Only a non-empty stored preference is sent, as type "1"; its success writes it back
        // through request code 15.
        preference = SharedPreferencesUtil.getInstance().getString("preference");
        if (!TextUtils.isEmpty(preference)) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("type", "1");
            map.put("value", preference);
            userInfoPresenter.SetPreference(map);
        }
    }

    /**
     * 验证码倒计时
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(R.string.text_get_verify_code);
        }
    };

    @Override
    public void onDestroyView() {
        // Cancelled here so no tick or onFinish touches the label after the view is gone; the
        // presenter is unsubscribed for the same view lifetime.
        timer.cancel();
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        super.onDestroyView();
    }
}
