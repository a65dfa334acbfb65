/*
 * Runs the system initialisation request through the default BookApi instance after showing
 * loading. Network work is on IO and callbacks are on the main thread. A successful response's
 * data goes to showInit, and a failure shows the server message through showToast. Error and
 * completion handling are left to SimpleMyCallBack.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.SysDataEntity;
import com.talvaro.reader.ui.contract.SysinitContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SysInitPresenter extends RxPresenter<SysinitContract.View> implements SysinitContract.Presenter {

    public SysInitPresenter(SysinitContract.View mView) {
        super(mView);
    }

    @Override
    public void sysInit(Map<String, String> params) {
        mView.showLoading();
        Observable<SysDataEntity> observable = BookApi.getInstance()
                .sysInit(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SysDataEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SysDataEntity bean) {
                        if (bean.isSuccess()) {
                            // getData() is not null-checked, so showInit can receive null on a
                            // success response that carries no data.
                            mView.showInit(bean.getData());
                        } else {
                            // This uses showToast, not showSingleToast, so how the message is
                            // displayed depends on that utility's behaviour.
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
