/*
 * Fetches the ticket list through the default BookApi instance, showing loading first and
 * observing on the main thread. Only getData() of a successful response reaches showTicketsList. A
 * failure shows the server message through showToast. Error and completion handling are left to
 * SimpleMyCallBack's overrides.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.TicketsListEntity;
import com.talvaro.reader.ui.contract.TicketsListContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketsListPresenter extends RxPresenter<TicketsListContract.View> implements TicketsListContract.Presenter {

    public TicketsListPresenter(TicketsListContract.View mView) {
        super(mView);
    }

    @Override
    public void getTicketsList(Map<String, String> params) {

        mView.showLoading();
        Observable<TicketsListEntity> observable = BookApi.getInstance()
                .getTicketsList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketsListEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TicketsListEntity bean) {
                        if (bean.isSuccess()) {
                            // The data is passed unchecked, so showTicketsList can receive null.
                            // Compare TicketsFragmentListPresenter, which passes the whole entity.
                            mView.showTicketsList(bean.getData());
                        } else {
                            // On failure the view is not notified and the user sees only the
                            // toast.
                            ToastUtils.showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
