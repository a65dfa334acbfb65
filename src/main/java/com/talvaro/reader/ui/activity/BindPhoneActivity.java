/*
 * Binds a phone number to the account in two steps on one screen. Either button first checks the
 * typed number. The code button then calls getVerifyCode with pType "4", and the bind button adds
 * the entered code as mobKey and calls bindPhone. A sent code disables the code button for a
 * 60-second countdown. After a successful bind the number is saved under "phone" and "is_bind" is
 * set to true, then the activity finishes with RESULT_OK.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.IdnoUtil;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;

import java.util.Map;

/**
 * 绑定手机: an SMS code to the phone, then bindPhone; a bound phone finishes with RESULT_OK.
 */
public class BindPhoneActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verify_code_et)
    EditText verifyCodeEt;
    @BindView(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhoneTv;

    /**
     * Request codes of UserInfoPresenter.
     */
    private static final int TYPE_GET_VERIFY_CODE = 1;
    /**
     * onSuccess uses these codes to tell a sent code from a completed bind.
     */
    private static final int TYPE_BIND_PHONE = 11;

    /**
     * Set from the input on every tap, so after a bind it holds the number that was bound.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("绑定手机");
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        getVerifyCodeTv.setOnClickListener(this);
        bindPhoneTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons check the number first, so an invalid number blocks both sending a code and
        // binding.
        phoneNum = phoneEt.getText().toString().trim();
        if (!IdnoUtil.isMobilePhone(phoneNum)) {
            ToastUtils.showSingleToast(R.string.text_input_true_phone);
            return;
        }
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mob", phoneNum);
        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                map.put("pType", "4");
                mPresenter.getVerifyCode(map);
                break;
            case R.id.bind_phone_tv:
                String verifyCode = verifyCodeEt.getText().toString().trim();
                // Only binding needs a code; asking for one skips this check.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showSingleToast("请输入验证码");
                    return;
                }
                map.put("mobKey", verifyCode);
                mPresenter.bindPhone(map);
                break;
        }
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        switch (type) {
            case TYPE_GET_VERIFY_CODE:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // The button stays unclickable until the timer's onFinish restores it.
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
            case TYPE_BIND_PHONE:
                SharedPreferencesUtil.getInstance().putString("phone", phoneNum);
                SharedPreferencesUtil.getInstance().putBoolean("is_bind", true);
                ToastUtils.showSingleToast("绑定成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onFailStatus(int status, int requestType) {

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
    protected void onDestroy() {
        // Cancelling stops ticks from updating the view after the activity is gone.
        timer.cancel();
        super.onDestroy();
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
