/*
 * Shows the user's VIP money and extcredits2 balances, fetched through UserInfoPresenter, and
 * opens three screens from its rows. The recharge screen is started for a result; the book and
 * audio subscription records are plain launches. The presenter reports back through onSuccess with
 * a request type, and only type 3, the user-info fetch, changes the views. A successful recharge
 * marks this screen's own result as RESULT_OK and fetches the balances again, so the numbers
 * refresh without leaving the page.
 */
package com.talvaro.reader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvaro.dev.libs.base.Constant;
import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.contract.UserInfoContract;
import com.talvaro.reader.ui.presenter.UserInfoPresenter;

/**
 * 我的账户: the balances, recharge, and the subscription records of books and of audio books.
 * A recharge made from here finishes it with RESULT_OK.
 */
public class PersonAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.vip_money_tv)
    TextView vipMoneyTv;
    @BindView(R.id.extcredits_tv)
    TextView extcreditsTv;
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    @BindView(R.id.sub_record_rl)
    RelativeLayout subRecordRl;
    @BindView(R.id.sound_sub_record_rl)
    RelativeLayout soundSubRecordRl;

    /**
     * Request code of UserInfoPresenter.getUserInfo.
     */
    private static final int TYPE_GET_USER_INFO = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_account);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText("我的账户");
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // Uses mPresenter, which configViews sets, so configViews must run first.
        mPresenter.getUserInfo(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        rechargeTv.setOnClickListener(this);
        subRecordRl.setOnClickListener(this);
        soundSubRecordRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_tv:
                // Started for a result so onActivityResult can learn whether the recharge went
                // through; the two record screens need no result.
                baseStartActivityForResult(PaymentActivity.class, Constant.REQUEST_RECHARGE);
                break;
            case R.id.sub_record_rl:
                baseStartActivity(SubscribeRecordActivity.class);
                break;
            case R.id.sound_sub_record_rl:
                baseStartActivity(SoundSubRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result changes nothing; only a paid recharge passes both
        // checks.
        if (requestCode == Constant.REQUEST_RECHARGE && resultCode == RESULT_OK) {
            // The result is set before the refetch, so the caller learns of the recharge even if
            // the refetch fails.
            setResult(RESULT_OK);
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    @Override
    public <T> void onSuccess(T data, int type) {
        if (type == TYPE_GET_USER_INFO) {
            UserInfo userInfo = ((UserInfoEntity) data).getData();
            // Either layer may be null, and then the previous balance text stays. A null field
            // inside them shows as "0".
            if (userInfo != null && userInfo.getData() != null) {
                UserInfo.UserMoney userMoney = userInfo.getData();
                vipMoneyTv.setText(userMoney.getVipMoney() == null ? "0" : userMoney.getVipMoney());
                extcreditsTv.setText(userMoney.getExtcredits2() == null ? "0" : userMoney.getExtcredits2());
            }
        }
    }

    /**
     * Failures are ignored, so the balance views keep whatever they showed before.
     */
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
