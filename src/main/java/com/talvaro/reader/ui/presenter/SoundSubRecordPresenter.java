/*
 * Loads the sound subscription-record list for the given parameters on an IO thread and delivers
 * it on the main thread. Success with non-null data goes to showListData, and a failure flag shows
 * the server message as a toast. On normal completion the view's onCompleted is called after the
 * base class's handling. The subscription is registered through addSubscribe.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.SoundSubRecordEntity;
import com.talvaro.reader.ui.contract.SoundSubRecordContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundSubRecordPresenter extends RxPresenter<SoundSubRecordContract.View> implements SoundSubRecordContract.Presenter {

    public SoundSubRecordPresenter(SoundSubRecordContract.View mView) {
        super(mView);
    }

    @Override
    public void getListData(Map<String, String> params) {
        mView.showLoading();
        Observable<SoundSubRecordEntity> observable = BookApi.getInstance("https://business.reader.example/").soundSubRecord(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SoundSubRecordEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SoundSubRecordEntity bean) {
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                // Null data on success means no list update, though onCompleted
                                // still fires afterwards.
                                mView.showListData(bean.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only reached on normal completion; an error goes through onError, which
                        // does not call the view's onCompleted.
                        mView.onCompleted();
                    }
                })));
    }
}
