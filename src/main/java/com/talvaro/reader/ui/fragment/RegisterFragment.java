/*
 * Runs the phone registration screen: the user enters a phone number, requests a verification
 * code, types the code and a password, and submits, with QQ, Wechat or SinaWeibo sign-in offered
 * instead. Clicks go through onClick, which builds request maps from AbsHashParams.getMap() and
 * passes them to UserInfoPresenter. Results come back through the userInfoView callbacks and are
 * told apart by requestCode. After a successful registration the fragment logs in automatically
 * with the same phone number and password, and any successful login returns the user data to the
 * host activity and finishes it. ShareSDK results are posted as Messages to the shared callback
 * through UIHandler. Fields such as phoneNum, passWord, map and preference are shared state that
 * each step overwrites.
 */
package com.talvaro.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.talvaro.dev.libs.base.fragment.BaseFragment;
import com.talvaro.dev.libs.utils.IdnoUtil;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.activity.LoginActivity;
import com.talvaro.reader.ui.activity.WebH5Activity;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener,PlatformActionListener {

    /**
     * These views are bound from fragment_register by ButterKnife.bind in onCreateView, and they
     * can only be used after that call.
     */
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.eye_iv)
    ImageView eyeIv;
    @BindView(R.id.switch_eye_ll)
    LinearLayout switchEyeLl;
    @BindView(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @BindView(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @BindView(R.id.sina_login_iv)
    ImageView sinaLoginIv;
    @BindView(R.id.bd_login_iv)
    ImageView bdLoginIv;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @BindView(R.id.user_agreement_ll)
    LinearLayout userAgreementLl;

    /**
     * Whether the password is currently shown in plain text; each tap on switchEyeLl flips it.
     */
    private boolean isEye = false;
    private UserInfoPresenter userInfoPresenter;
    /**
     * These hold the last values read from the input fields. onClick, the text watcher and the
     * timer refresh them, and the registration-success branch reuses phoneNum and passWord to log
     * in.
     */
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    /**
     * Holds the request parameters for the latest presenter call; a fresh AbsHashParams map
     * replaces it before each request.
     */
    private Map<String, String> map;
    /**
     * Preference string read from SharedPreferences after login; it is written back when the
     * set-preference request (requestCode 15) succeeds.
     */
    private String preference;
    /**
     * Platform name from the last third-party success callback, saved to SharedPreferences once
     * the third-party login succeeds.
     */
    private String platformName;

    @Override
    public void configViews() {
        // The presenter reports back to userInfoView, so every request result lands in its
        // onSuccess or onFailStatus.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        // setFlags replaces every paint flag with underline alone, so the next line switches
        // anti-aliasing back on.
        userAgreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementTv.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // Every clickable view shares onClick, which dispatches on the view id.
        registerTv.setOnClickListener(this);
        switchEyeLl.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
        bdLoginIv.setOnClickListener(this);
        userAgreementLl.setOnClickListener(this);

        // One watcher is attached to all three fields, so any edit re-evaluates the whole form.
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_eye_ll:
                // If the password is shown, the field goes back to a masked password type;
                // otherwise it switches to a visible-password type and the icon changes to match.
                if (isEye) {
                    eyeIv.setBackgroundResource(R.mipmap.by_icon);
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isEye = false;
                } else {
                    eyeIv.setBackgroundResource(R.mipmap.zy_icon);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isEye = true;
                }

                // After the input type changes, the cursor is placed at the end of the existing
                // text; this is skipped when the field is empty.
                passWord = passwordEt.getText().toString();
                if (passWord.length() != 0) {

                    passwordEt.setSelection(passWord.length());
                }


                break;
             case R.id.sina_login_iv:   //新浪微博登录
                // Any stored authorization is removed first so that showUser asks the user to
                // authorize again instead of reusing the old account. The result arrives in
                // onComplete, onError or onCancel.
                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeibo.setPlatformActionListener(this);
                if(sinaWeibo.isAuthValid()) {
                    sinaWeibo.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                sinaWeibo.showUser(null);
                break;
            case R.id.wx_login_iv://微信登录
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                    // Wechat sign-in only starts when the client check passes; otherwise a tip is
                    // shown and nothing is sent.
                    if (wechat.isClientValid()) {

                        if(wechat.isAuthValid()) {
                            wechat.removeAccount(true);
                            ShareSDK.removeCookieOnAuthorize(true);
                        }

                        wechat.showUser(null);
                    } else {
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    }

                break;
            case R.id.qq_login_iv://qq登录
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                //  获取用户资料
                qq.setPlatformActionListener(this);
                // As with SinaWeibo, a valid stored authorization is cleared before showUser so
                // that QQ asks for authorization again.
                if(qq.isAuthValid()) {
                    qq.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                qq.showUser(null);
                break;
            case R.id.get_verify_code_tv://获取验证码
                // The map is filled before the phone check, but it is only sent when
                // IdnoUtil.isMobilePhone accepts the number. pType is always 1 for this request.
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("pType","1");
                if (IdnoUtil.isMobilePhone(phoneNum)){
                    userInfoPresenter.getVerifyCode(map);

                }else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }

                break;
            case R.id.register_tv://注册
                // No validation happens here. The text watcher only enables the button once the
                // phone number passes, the code has at least 4 characters and the password at
                // least 6.
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("mobKey",veriftyCode);
                map.put("pwd",passWord);
                userInfoPresenter.register(map);

                break;
            case R.id.user_agreement_ll:
                // Opens the user agreement page in WebH5Activity with the navigation bar shown and
                // the localized agreement title.
                Intent intent = new Intent(getActivity(), WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", mContext.getResources().getString(R.string.text_luochen_agreement));
                intent.putExtra("url", "https://clients.reader.example/h5/UserAgreement.html");
                startActivity(intent);

                break;
        }
    }

    /**
     * On success the platform is posted as message 23 to callback, which reads the account data
     * from platform.getDb().
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 23;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    /**
     * The failure is printed and posted as message 22 with the action in arg1; callback only shows
     * an error toast for it.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        Message message = new Message();
        message.what = 22;
        message.arg1 = action;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    /**
     * Posts message 21 with the action in arg1; callback only shows a cancel toast.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Message message = new Message();
        message.what = 21;
        message.arg1 = action;
        message.obj = platform;
        UIHandler.sendMessage(message, callback);
    }

    /**
     * 输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // All three fields are read on every change, whichever one changed. For example, a
            // valid phone, a 4-character code and a 5-character password leave register disabled
            // until a sixth password character is typed.
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            // The get-code text takes the active color only for a valid phone number; this does
            // not change whether it is clickable.
            if (IdnoUtil.isMobilePhone(phoneNum)){
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            }else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            registerTv.setEnabled(IdnoUtil.isMobilePhone(phoneNum)&&veriftyCode.length()>=4&&passWord.length()>=6);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onDestroyView() {
        // Unsubscribes the presenter and cancels the countdown so that neither keeps working on
        // views after they are gone.
        super.onDestroyView();
        if (userInfoPresenter!=null){
            userInfoPresenter.unSubscribe();
        }
        if (timer!=null){
            timer.cancel();
        }
    }

    /**
     * Handles the messages posted by the three ShareSDK callbacks; it returns false for every
     * message.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case 21: {
                    //取消
                    ToastUtils.showToast(R.string.text_cancle);
                } break;
                case 22: {
                    //失败
                    ToastUtils.showToast(R.string.text_error);
                } break;
                case 23: {
                   //成功
                    Platform platform = (Platform) msg.obj;

                    String openId = null;
                    String accesstoken = null;
                    String Avatar = null;
                    String nickName = null;
                    String gender = null;
                    String oauthType = null;

                     // The account data comes from the platform's stored database, which
                     // authorization filled in.
                     openId = platform.getDb().getUserId();//用户ID
                     accesstoken = platform.getDb().getToken();//访问令牌
                     Avatar = platform.getDb().getUserIcon();//用户头像
                     nickName = platform.getDb().getUserName();//用户昵称
                     gender = platform.getDb().getUserGender();//用户性别
                     platformName = platform.getDb().getPlatformNname();
                     map = AbsHashParams.getMap();
                    // oType is chosen from the platform name: QQ gives 1, SinaWeibo 2 and Wechat
                    // 4, and any other name leaves it null. Wechat also sends union_id from its
                    // own database, or an empty string if the platform cannot be obtained.
                    if ("QQ".equals(platformName)) {
                        oauthType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oauthType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oauthType = "4";
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        String unionId = null;
                        if (wechat!=null){
                            unionId = wechat.getDb().get("unionid");
                        }else {
                            unionId ="";
                        }
                        map.put("union_id",unionId);

                    }
                    // Gender "m" maps to "0" and "f" to "1"; any other value, including null, also
                    // becomes "1".
                    if ("m".equals(gender)) {
                        gender ="0";
                    } else if ("f".equals(gender)) {
                        gender ="1";
                    } else{//默认值
                        gender = "1";
                    }
                  map.put("oType",oauthType);
                    map.put("open_id",openId);
                    map.put("access_token",accesstoken);
                    map.put("Avatar",Avatar);
                    map.put("nickname",nickName);
                    map.put("Gender",gender);
                    //第三方登录
                    userInfoPresenter.thirdLogin(map);
                } break;
                default:
                    break;
            }


            return false;
        }
    };

    /**
     * Receives the results of every presenter request this fragment makes; requestCode tells which
     * request finished.
     */
    private UserInfoContract.View userInfoView= new UserInfoContract.View() {


        @Override
        public void hideLoading() {
            dismissDialog();

        }

        @Override
        public void showLoading() {
            showDialog();
        }

        @Override
        public <T> void onSuccess(T result, int requestCode) {
            Intent intent;
            switch (requestCode) {
                case 5://第三方登录成功
                    // User info is saved, and passed to the host as JSON, only when the response
                    // has data. The host gets RESULT_OK either way and is finished before the
                    // follow-up requests are sent.
                    UserInfoEntity entity = (UserInfoEntity) result;
                    intent = new Intent();
                    if (entity.getData()!=null){
                        UserInfoManager.getInstance().saveUserInfo(entity);
                        SharedPreferencesUtil.getInstance().putString("platformName",platformName);

                        intent.putExtra("userInfo", new Gson().toJson(entity.getData()));
                    }

                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    // The first-login request is sent while the isFirstLogin flag is true; the
                    // flag counts as true when it was never stored.
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    // A stored non-empty preference is sent with type 1, and its success
                    // (requestCode 15) writes the same value back.
                    preference = SharedPreferencesUtil.getInstance().getString("preference");
                    if (!TextUtils.isEmpty(preference)) {
                        map = AbsHashParams.getMap();
                        map.put("type", "1");
                        map.put("value", preference);

                        userInfoPresenter.SetPreference(map);
                    }

                    break;
                case 1://获取验证码成功
                    ToastUtils.showSingleToast(R.string.text_verify_success);
                    // Once the code is sent, the button stays unclickable until the 60-second
                    // countdown ends.
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;
                case 0://注册成功
                    ToastUtils.showToast(R.string.text_register_success);
                    // After registration the countdown stops and the fragment logs in with the
                    // phone number and password last read from the fields; that login reports back
                    // as requestCode 2.
                    if (timer!=null){
                        timer.cancel();
                    }
                    map = AbsHashParams.getMap();
                    map.put("account",phoneNum);
                    map.put("pwd",passWord);
                    userInfoPresenter.login(map);
                    break;
                case 2://登录成功
                    // Handled like the third-party branch, except that platformName is not stored
                    // and no success toast is shown.
                    UserInfoEntity userInfoEntity = (UserInfoEntity) result;
                    intent = new Intent();
                    if (userInfoEntity.getData()!=null){
                        UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
                        intent.putExtra("userInfo", new Gson().toJson(userInfoEntity.getData()));
                    }

                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }

                    preference = SharedPreferencesUtil.getInstance().getString("preference");
                    if (!TextUtils.isEmpty(preference)) {
                        map = AbsHashParams.getMap();
                        map.put("type", "1");
                        map.put("value", preference);

                        userInfoPresenter.SetPreference(map);
                    }
                    break;
                case 15://设置偏好成功
                    SharedPreferencesUtil.getInstance().putString("preference",preference);
                    break;
            }

        }

        @Override
        public void onFailStatus(int errorCode, int requestCode) {
            // For error code 2035 on the verify-code request, the host switches to page 1 and
            // passes the phone number to its login fragment. These casts require the host to be
            // LoginActivity.
            if ((2035 == errorCode) && requestCode == 1) {
                ((LoginActivity) getActivity()).setCurrentItem(1);
                ((LoginActivity) getActivity()).loginFragment.setPhoneNum(phoneNum);
            }
        }
    };
    /**
     * 验证码倒计时
     */
    private CountDownTimer timer = new CountDownTimer(60*1000,1000) {
        // Runs once a second for 60 seconds and shows the remaining whole seconds, keeping the
        // button grey. For example, 59999 ms left shows as "59s".
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished/1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again and its color follows
            // the current phone number, as in the text watcher.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)){
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            }else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, and binding here fills the @BindView fields from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

}
