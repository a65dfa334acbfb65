/*
 * Fetches the extended sound list for the given parameters: the request runs on an IO thread and
 * the result is delivered on the main thread. On success with non-null data the view's
 * showListData is called; on failure the server message is toasted. When the stream completes, the
 * view's onCompleted is also called so it can end its refresh or loading state. The subscription
 * goes to RxPresenter's addSubscribe.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.SoundMoreListEntity;
import com.talvaro.reader.ui.contract.SoundMoreListContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundMoreListPresenter extends RxPresenter<SoundMoreListContract.View> implements SoundMoreListContract.Presenter {

    public SoundMoreListPresenter(SoundMoreListContract.View mView) {
        super(mView);
    }

    @Override
    public void getListData(Map<String, String> params) {
        mView.showLoading();
        Observable<SoundMoreListEntity> observable = BookApi.getInstance("https://business.reader.example/").soundMoreList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SoundMoreListEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SoundMoreListEntity bean) {
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                // Success with null data skips showListData, but onCompleted below
                                // still reaches the view.
                                mView.showListData(bean.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after the base completion handling and only on normal completion.
                        // The onError path above does not call mView.onCompleted.
                        mView.onCompleted();
                    }
                })));
    }
}
