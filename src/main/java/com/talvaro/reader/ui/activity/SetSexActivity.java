package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.MainActivity;
import com.talvaro.reader.R;

/**
 * 首次启动：选择男生/女生阅读偏好
 */
public class SetSexActivity extends BaseActivity {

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

    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.set_sex_male, R.id.set_sex_female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_sex_male:
                setPreference(Constant.Gender.MALE);
                break;
            case R.id.set_sex_female:
                setPreference(Constant.Gender.FEMALE);
                break;
        }
    }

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
