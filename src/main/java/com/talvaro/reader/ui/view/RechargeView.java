package com.talvaro.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvaro.dev.libs.base.activity.BaseActivity;
import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.R;
import com.talvaro.reader.bean.MoneyItem;
import com.talvaro.reader.bean.OrderInfoEntity;
import com.talvaro.reader.bean.PaymentEntity;
import com.talvaro.reader.bean.PropInfo;
import com.talvaro.reader.bean.RechargeInfoEntity;
import com.talvaro.reader.bean.RechargeTipsEntity;
import com.talvaro.reader.bean.UserInfo;
import com.talvaro.reader.bean.base.AbsHashParams;
import com.talvaro.reader.ui.activity.SetAccountActivity;
import com.talvaro.reader.ui.adapter.RechargeGridViewAdapter;
import com.talvaro.reader.ui.contract.PaymentContract;
import com.talvaro.reader.ui.presenter.PaymentPresenter;
import com.orhanobut.dialogplus.DialogPlus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充值: the amounts on offer (RechargeGridViewAdapter), the server's pay channels, and an order
 * for the chosen amount (payConfirm). No payment SDK is part of the app, so the order goes
 * straight to the pay notice (noticePay), which answers with success only for a paid order; only
 * then is "RechargeSuccess" posted and the host done (the reader's sheet also posts
 * "RechargeSuccessAndSubscribe" and closes, PaymentActivity finishes with RESULT_OK).
 * It is the reader's bottom sheet (setDialog) and the content of PaymentActivity.
 */
public class RechargeView extends LinearLayout implements PaymentContract.View, View.OnClickListener {

    /**
     * Given to DialogPlus, which routes the clicks of this view's children here.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = (dialog, view) -> onClick(view);

    private final PaymentPresenter presenter = new PaymentPresenter(this);
    private final List<MoneyItem> moneyItems = new ArrayList<>();
    private RechargeGridViewAdapter adapter;
    private List<PropInfo> propInfoList;
    private DialogPlus dialog;
    private View closeIv;
    private TextView balanceTv;
    private RadioGroup payTypeRg;

    public RechargeView(Context context) {
        super(context);
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_recharge, this);
        closeIv = findViewById(R.id.recharge_close_iv);
        balanceTv = findViewById(R.id.recharge_balance_tv);
        payTypeRg = findViewById(R.id.recharge_pay_type_rg);
        adapter = new RechargeGridViewAdapter(context, moneyItems);
        adapter.setOnItemClickListener(position -> {
            for (int i = 0; i < moneyItems.size(); i++) {
                moneyItems.get(i).setChecked(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        ((GridView) findViewById(R.id.recharge_money_gv)).setAdapter(adapter);
        closeIv.setOnClickListener(this);
        findViewById(R.id.recharge_pay_tv).setOnClickListener(this);
    }

    public void setPropInfoList(List<PropInfo> propInfoList) {
        this.propInfoList = propInfoList;
    }

    /**
     * Shows the user's balance when known, and the amounts of rechargeInfo, or asks the server
     * for them when it is null; the pay channels are always asked for.
     */
    public void setRechargeInfo(RechargeInfoEntity rechargeInfo, UserInfo userInfo) {
        if (userInfo != null && userInfo.getData() != null) {
            balanceTv.setVisibility(VISIBLE);
            balanceTv.setText("余额：" + (userInfo.getData().getVipMoney() == null ? "0" : userInfo.getData().getVipMoney()) + " 书币");
        }
        if (rechargeInfo != null && rechargeInfo.getData() != null) {
            showMoneyList(rechargeInfo.getData());
        } else {
            presenter.getMoneyList(AbsHashParams.getMap());
        }
        presenter.getPaymentInfo(AbsHashParams.getMap());
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
        closeIv.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_close_iv:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.recharge_pay_tv:
                MoneyItem checkedItem = null;
                for (MoneyItem item : moneyItems) {
                    if (item.isChecked()) {
                        checkedItem = item;
                    }
                }
                if (checkedItem == null) {
                    ToastUtils.showSingleToast("请选择充值金额");
                    return;
                }
                if (payTypeRg.getCheckedRadioButtonId() == View.NO_ID) {
                    ToastUtils.showSingleToast("请选择支付方式");
                    return;
                }
                Map<String, String> map = AbsHashParams.getMap();
                map.put("value", checkedItem.getValue());
                map.put("payType", (String) payTypeRg.findViewById(payTypeRg.getCheckedRadioButtonId()).getTag());
                presenter.payConfirm(map);
                break;
        }
    }

    @Override
    public void showMoneyList(List<MoneyItem> items) {
        moneyItems.clear();
        if (items != null) {
            moneyItems.addAll(items);
        }
        // The recommended amount is chosen first, else the first one.
        int checked = 0;
        for (int i = 0; i < moneyItems.size(); i++) {
            if (moneyItems.get(i).isRecommend()) {
                checked = i;
                break;
            }
        }
        for (int i = 0; i < moneyItems.size(); i++) {
            moneyItems.get(i).setChecked(i == checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One radio button per channel, tagged with its payType; the first is chosen.
     */
    @Override
    public void showPaymentInfo(List<PaymentEntity.DataBean> payTypes) {
        payTypeRg.removeAllViews();
        if (payTypes == null) {
            return;
        }
        for (PaymentEntity.DataBean payType : payTypes) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setId(View.generateViewId());
            radioButton.setTag(payType.getPayType());
            radioButton.setText(payType.getTitle());
            payTypeRg.addView(radioButton);
        }
        if (payTypeRg.getChildCount() > 0) {
            payTypeRg.check(payTypeRg.getChildAt(0).getId());
        }
    }

    @Override
    public void showOrder(OrderInfoEntity.DataBean order) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("orderNo", order.getOrderNo());
        presenter.noticePay(map);
    }

    /**
     * Reached only when the pay notice says the order was paid; an unpaid order is reported by
     * the presenter with the server's message.
     */
    @Override
    public void showPayResult(RechargeTipsEntity result) {
        ToastUtils.showSingleToast("充值成功");
        // As WebH5Activity's recharge: a guest is asked to set an account.
        String account = SharedPreferencesUtil.getInstance().getString("account", "");
        if (account != null && account.contains("guest")) {
            getContext().startActivity(new Intent(getContext(), SetAccountActivity.class));
        }
        EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
        if (dialog != null) {
            EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
            dialog.dismiss();
        } else {
            ((Activity) getContext()).setResult(Activity.RESULT_OK);
            ((Activity) getContext()).finish();
        }
    }

    @Override
    public void showLoading() {
        ((BaseActivity) getContext()).showDialog();
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) getContext()).dismissDialog();
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.unSubscribe();
        super.onDetachedFromWindow();
    }
}
