/*
 * Serves the recharge flow with four independent requests to BookApi: payment info, the list of
 * recharge amounts, order confirmation and payment notification. Each runs on the io scheduler,
 * delivers on the Android main thread and registers its subscription with addSubscribe. A reply
 * whose isSuccess is false shows its server message as a toast and reaches no view method. All but
 * getPaymentInfo switch the view's loading state on first, and only onNext is overridden, so
 * errors and completion get SimpleMyCallBack's default handling.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.OrderInfoEntity;
import com.talvaro.reader.bean.PaymentEntity;
import com.talvaro.reader.bean.RechargeInfoEntity;
import com.talvaro.reader.bean.RechargeTipsEntity;
import com.talvaro.reader.ui.contract.PaymentContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the recharge screens (PaymentActivity and the reader's RechargeView).
 */
public class PaymentPresenter extends RxPresenter<PaymentContract.View> implements PaymentContract.Presenter {

    public PaymentPresenter(PaymentContract.View mView) {
        super(mView);
    }

    @Override
    public void getPaymentInfo(Map<String, String> params) {
        // Unlike the other three requests, this one starts without showLoading.
        Observable<PaymentEntity> observable = BookApi.getInstance().getPaymentInfo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<PaymentEntity>() {

                    @Override
                    public void onNext(PaymentEntity bean) {
                        if (bean.isSuccess()) {
                            // Only the data part is passed to the view.
                            mView.showPaymentInfo(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void getMoneyList(Map<String, String> params) {
        // The loading state goes on before subscribing, so it is visible before any result
        // arrives.
        mView.showLoading();
        Observable<RechargeInfoEntity> observable = BookApi.getInstance().getMoneyList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RechargeInfoEntity>() {

                    @Override
                    public void onNext(RechargeInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // The amounts reach the view as bean.getData(); nothing here checks it
                            // for null.
                            mView.showMoneyList(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void payConfirm(Map<String, String> params) {
        // Shows loading first, since this request creates the order the view then acts on.
        mView.showLoading();
        Observable<OrderInfoEntity> observable = BookApi.getInstance().payConfirm(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<OrderInfoEntity>() {

                    @Override
                    public void onNext(OrderInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // showOrder receives only the order data; the status and message stay
                            // in this presenter.
                            mView.showOrder(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void noticePay(Map<String, String> params) {
        // Loading is shown again here, separately from payConfirm, because this is a request of
        // its own.
        mView.showLoading();
        Observable<RechargeTipsEntity> observable = BookApi.getInstance().noticePay(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RechargeTipsEntity>() {

                    @Override
                    public void onNext(RechargeTipsEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole tips entity is passed, unlike showOrder, so the view reads
                            // both status and content from it.
                            mView.showPayResult(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
