/*
 * Loads three kinds of user record and removes an auto-subscription, each as one request through
 * the BookApi singleton. Every method first shows the view's loading state. It then runs the
 * request on the io scheduler, delivers the answer on the Android main thread, and hands the
 * subscription to addSubscribe from RxPresenter. A successful answer goes to the view's single
 * onSuccess with an int naming the request, while an unsuccessful one only shows its message as a
 * toast. The requests are independent, so several can be in flight at once and answer in any
 * order.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.UserRecordEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.UserRecordContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the user's subscription, auto-subscription and purchase records, and the removal of
 * an auto-subscription.
 */
public class UserRecordPresenter extends RxPresenter<UserRecordContract.View> implements UserRecordContract.Presenter {

    // Result types of onSuccess: 0 getSubRecord, 1 getAutoSubRecord, 2 getPayRecord (each the
    // List<UserRecord> of the answer), 3 delAutoSubRecord (the answer itself).

    public UserRecordPresenter(UserRecordContract.View mView) {
        super(mView);
    }

    @Override
    public void getSubRecord(Map<String, String> params) {
        // The loading state is shown before the request starts; this class makes no matching hide
        // call of its own.
        mView.showLoading();
        Observable<UserRecordEntity> observable = BookApi.getInstance().getSubRecord(params);

        // subscribeOn moves the network work to the io scheduler, and observeOn brings onNext back
        // to the main thread, where the view and the toast may be touched. The resulting
        // subscription is handed to addSubscribe.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only delegates to SimpleMyCallBack; the view gets no onSuccess when the
                        // request itself fails.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity bean) {
                        // An answer that arrives but reports failure is not an Rx error: it
                        // reaches onNext, and the view sees only the server's message as a toast,
                        // with no onSuccess call.
                        if (bean.isSuccess()) {
                            // getData is the record list; the type 0 lets the view's shared
                            // onSuccess tell this answer from the other three.
                            mView.onSuccess(bean.getData(), 0);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getAutoSubRecord(Map<String, String> params) {
        mView.showLoading();
        // Same pipeline as getSubRecord; only the endpoint and the type 1 differ.
        Observable<UserRecordEntity> observable = BookApi.getInstance().getAutoSubRecord(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity bean) {
                        if (bean.isSuccess()) {
                            mView.onSuccess(bean.getData(), 1);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getPayRecord(Map<String, String> params) {
        mView.showLoading();
        // Same pipeline again, reporting its list with type 2.
        Observable<UserRecordEntity> observable = BookApi.getInstance().getPayRecord(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserRecordEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserRecordEntity bean) {
                        if (bean.isSuccess()) {
                            mView.onSuccess(bean.getData(), 2);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void delAutoSubRecord(Map<String, String> params) {
        mView.showLoading();
        // The answer is a plain BaseEntity with no record list, so onSuccess below gets the whole
        // entity rather than getData.
        Observable<BaseEntity> observable = BookApi.getInstance().delAutoSubRecord(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        if (bean.isSuccess()) {
                            // The view gets the entity itself with type 3 and no list; any refresh
                            // of the shown records is up to the view.
                            mView.onSuccess(bean, 3);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
