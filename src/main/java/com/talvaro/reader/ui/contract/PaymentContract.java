package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.MoneyItem;
import com.talvaro.reader.bean.OrderInfoEntity;
import com.talvaro.reader.bean.PaymentEntity;
import com.talvaro.reader.bean.RechargeTipsEntity;

import java.util.List;
import java.util.Map;

/**
 * Recharge: the pay channels and amounts on offer, an order for the chosen amount, and the pay
 * notice, which answers with success only for a paid order.
 */
public interface PaymentContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getPaymentInfo(Map<String, String> map);
        void getMoneyList(Map<String, String> map);
        void payConfirm(Map<String, String> map);
        void noticePay(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showPaymentInfo(List<PaymentEntity.DataBean> payTypes);
        void showMoneyList(List<MoneyItem> moneyItems);
        void showOrder(OrderInfoEntity.DataBean order);
        void showPayResult(RechargeTipsEntity result);
    }
}
