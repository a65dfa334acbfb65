/*
 * Loads the ticket list for a fragment through the default BookApi instance after showing loading.
 * The result is observed on the main thread. A successful response is passed to showTicketsList
 * whole, including its flag and message, not just its data. A failure shows the server message
 * through showToast. The subscription is registered with addSubscribe.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.TicketFragmentEntity;
import com.talvaro.reader.ui.contract.TicketsFragmentListContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketsFragmentListPresenter extends RxPresenter<TicketsFragmentListContract.View> implements TicketsFragmentListContract.Presenter {

    public TicketsFragmentListPresenter(TicketsFragmentListContract.View mView) {
        super(mView);
    }

    @Override
    public void getTicketsList(Map<String, String> params) {

        mView.showLoading();
        Observable<TicketFragmentEntity> observable = BookApi.getInstance()
                .getFragmentTicketsList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketFragmentEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(TicketFragmentEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity is passed rather than getData(), which differs from
                            // TicketsListPresenter; the view reads whatever fields it needs
                            // itself.
                            mView.showTicketsList(bean);
                        } else {
                            // The view gets no failure callback; only the toast tells the user the
                            // request failed.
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
