/*
 * Loads hot-search data for the view: shows loading, requests it through BookApi on the IO
 * scheduler, delivers the result on the Android main thread, and forwards only entries that report
 * success. The resulting subscription is handed to the base presenter through addSubscribe.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.HotSearchEntity;
import com.talvaro.reader.ui.contract.HotSearchContract;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotSearchPresenter extends RxPresenter<HotSearchContract.View> implements HotSearchContract.Presenter {

    public HotSearchPresenter(HotSearchContract.View view) {
        super(view);
    }

    @Override
    public void getHotSearchInfo(Map<String, String> info) {
        mView.showLoading();
        // The request and its unsubscription run on IO threads, while callbacks switch to the main
        // thread so the view is only touched there.
        Subscription rxSubscription = BookApi.getInstance().getHotSearchInfo(info)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HotSearchEntity>() {
                    @Override
                    public void onError(HttpExceptionEntity mHttpExceptionEntity) {
                       // Errors get no handling here beyond SimpleMyCallBack's own.
                       super.onError(mHttpExceptionEntity);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(HotSearchEntity entry) {
                        // An entry whose isSuccess is false is dropped, and the view receives no
                        // callback for it.
                        if (entry.isSuccess()){
                            mView.getHotSearchInfo(entry);
                        }
                    }
                }));
        // Passes the subscription to RxPresenter so the base class holds it.
        addSubscribe(rxSubscription);
    }
}
