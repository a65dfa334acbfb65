package com.talvaro.reader.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.views.TitleLayout;
import com.talvaro.reader.R;
import com.talvaro.reader.ui.view.RechargeView;

/**
 * 充值: the recharge view as a screen. A paid recharge finishes it with RESULT_OK after posting
 * "RechargeSuccess" (see RechargeView).
 */
public class PaymentActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.recharge_view)
    RechargeView rechargeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_pay);
    }

    @Override
    public void initData() {
        rechargeView.setRechargeInfo(null, null);
    }

    @Override
    public void bindEvent() {

    }
}
