/*
 * Lets the user pick a male or female reading preference, stores it in shared preferences, and
 * then either opens the main screen on the first run or simply closes. The intent's "isFirst"
 * extra is read in configViews. That value decides whether initData shows the consent dialog and
 * where setPreference goes next, so configViews has to have run before initData. The two buttons
 * reach onClick through the generated view binding.
 */
package com.talvaro.reader.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.listener.OnDialogButtonClickListener;
import com.talvaro.dev.libs.manager.DialogManager;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;
import com.talvaro.reader.ReaderApplication;

/**
 * 首次启动：选择男生/女生阅读偏好
 */
public class SetSexActivity extends BaseActivity {

    /**
     * True only when the launching intent passed "isFirst" as true; a caller that passes no extra
     * gets false.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_sex);
    }

    @Override
    public void configViews() {
        isFirst = getIntent().getBooleanExtra("isFirst", false);
    }

    @Override
    public void initData() {
        // The first run asks for consent to the user agreement and privacy policy, which the
        // application waits for before it starts the SDKs; declining leaves the app.
        if (isFirst && !SharedPreferencesUtil.getInstance().getBoolean("isAgree", false)) {
            Dialog dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_agreement_consent), new OnDialogButtonClickListener() {
                @Override
                public void onDialogConfirmClick() {
                    // The flag is stored before the SDKs are started, so a later launch with
                    // isFirst finds isAgree true and skips the dialog.
                    SharedPreferencesUtil.getInstance().putBoolean("isAgree", true);
                    // The channel name is read back from preferences; when none was stored, null
                    // is passed.
                    ReaderApplication.getsInstance().initAssembly(SharedPreferencesUtil.getInstance().getString("channel_name", null));
                }

                @Override
                public void onDialogCancelClick() {
                    finish();
                }
            });
            // Because the dialog is not cancelable, back and outside taps cannot dismiss it, and
            // the user must confirm or decline.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.set_sex_male, R.id.set_sex_female})
    public void onClick(View view) {
        // Only the two bound ids arrive here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.set_sex_male:
                setPreference(Constant.Gender.MALE);
                break;
            case R.id.set_sex_female:
                setPreference(Constant.Gender.FEMALE);
                break;
        }
    }

    /**
     * Both keys are written on every pick, so "isFirst" becomes false even when the screen was
     * opened from elsewhere. For example, a first-run pick of female stores Constant.Gender.FEMALE
     * and opens MainActivity, while the same pick made later just calls finish to return to the
     * caller.
     */
    private void setPreference(String preference) {
        SharedPreferencesUtil.getInstance().putString("preference", preference);
        SharedPreferencesUtil.getInstance().putBoolean("isFirst", false);
        if (isFirst) {
            baseStartActivity(MainActivity.class, true);
        } else {
            finish();
        }
    }
}
