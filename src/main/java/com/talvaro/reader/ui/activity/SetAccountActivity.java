/*
 * Collects an account name and a password, checks them on the device, and sends them to
 * SetAccountPresenter. showSetAccount handles the reply. A loading dialog is shown during the
 * request through showLoading and hideLoading.
 */
package com.talvaro.reader.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.manager.UserInfoManager;
import com.talvaro.reader.ui.contract.SetAccountContract;
import com.talvaro.reader.ui.presenter.SetAccountPresenter;

import java.util.Map;

/**
 * 设置账号: a guest account gets a name and a password of its own, and the user is saved again
 * under that name. Finishes with RESULT_OK.
 */
public class SetAccountActivity extends BaseActivity<SetAccountPresenter> implements SetAccountContract.View {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.set_account_tv)
    TextView setAccountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_account);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_set_account);
        initPresenter(new SetAccountPresenter(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        setAccountTv.setOnClickListener(v -> {
            // The account is trimmed but the password is not, so spaces typed in the password are
            // sent and count toward its length.
            String account = accountEt.getText().toString().trim();
            String passWord = passwordEt.getText().toString();
            // The checks run in order and stop at the first failure: an empty or all-space account
            // is rejected before the password is checked.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showSingleToast("请输入账号");
                return;
            }
            // Length is counted in chars. For example, "abc12" (5) is refused and "abc123" (6) is
            // sent.
            if (passWord.length() < 6) {
                ToastUtils.showSingleToast("密码至少6位");
                return;
            }
            Map<String, String> map = AbsHashParams.getMap();
            // Sent under the keys "account" and "pwd", added to the base map from AbsHashParams.
            map.put("account", account);
            map.put("pwd", passWord);
            mPresenter.setAccount(map);
        });
    }

    @Override
    public void showSetAccount(UserInfoEntity userInfoEntity) {
        // The user info is saved only when the reply has data. If it has none, the success toast,
        // RESULT_OK and finish still run.
        if (userInfoEntity.getData() != null) {
            UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
        }
        ToastUtils.showSingleToast("设置成功");
        setResult(RESULT_OK);
        finish();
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
