package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;
import com.talvaro.reader.bean.MoneyItem;
import com.talvaro.reader.bean.OrderInfoEntity;
import com.talvaro.reader.bean.RechargeTipsEntity;

import java.util.List;
import java.util.Map;

/**
 * Recharge: the pay channels and amounts on offer, an order for the chosen amount, and the pay
 * notice that says whether the order was paid.
 */
public interface PaymentContract {
    interface Presenter extends BaseContract.BasePresenter {
        void getPaymentInfo(Map<String, String> map);
        void getMoneyList(Map<String, String> map);
        void payConfirm(Map<String, String> map);
        void noticePay(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        void showPaymentInfo(List<Integer> payTypes);
        void showMoneyList(List<MoneyItem> moneyItems);
        void showOrder(OrderInfoEntity order);
        void showPayResult(RechargeTipsEntity result);
    }
}
