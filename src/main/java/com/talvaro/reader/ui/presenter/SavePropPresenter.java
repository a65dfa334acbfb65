/*
 * Sends a gift request with the caller's parameters and tells the view when the server accepts it.
 * Loading is shown first, the request runs on the IO scheduler, and the answer is handled on the
 * main thread.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.SavePropContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that sends a gift to the author and reports back to the view.
 */
public class SavePropPresenter extends RxPresenter<SavePropContract.View> implements SavePropContract.Presenter {

    public SavePropPresenter(SavePropContract.View mView) {
        super(mView);
    }

    @Override
    public void saveProp(Map<String, String> params) {
        // Loading starts before the call is built, so it covers the whole round trip.
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().saveProp(params);

        // subscribeOn and unsubscribeOn keep the network work off the main thread, and observeOn
        // brings onNext back to it for the view and toast calls.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity bean) {
                        // A failure (e.g. a balance too low) shows the server message.
                        if (bean.isSuccess()) {
                            // showSaveProp takes no arguments, so the view learns only that the
                            // gift went through; nothing from bean is passed on.
                            mView.showSaveProp();
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
