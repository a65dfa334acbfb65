/*
 * Submits a book rating through the default BookApi instance, showing loading first and delivering
 * the outcome on the main thread. Success calls showBookIntegral with no data, and failure toasts
 * the server message. onCompleted is not overridden, so completion falls to SimpleMyCallBack's own
 * handling.
 */
package com.talvaro.reader.ui.presenter;

import android.content.Context;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.StarRatingContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarRatingPresenter extends RxPresenter<StarRatingContract.View> implements StarRatingContract.Presenter {

    public StarRatingPresenter(Context context, StarRatingContract.View mView) {
        super(mView);
    }

    @Override
    public void bookIntegral(Map<String, String> params) {
        mView.showLoading();

        // The no-argument getInstance is used, not the instance built with an explicit base
        // address that the sound presenters use.
        Observable<BaseEntity> observable = BookApi.getInstance()
                .bookIntegral(params);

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
                            // The view gets no response data, only the fact that the submission
                            // succeeded.
                            mView.showBookIntegral();
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
