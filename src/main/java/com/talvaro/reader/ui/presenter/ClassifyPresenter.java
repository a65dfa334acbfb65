/*
 * Loads the data of the category home page through BookApi.bookClassInit and hands the reply's
 * data to the view. The view's loading state is switched on before the request is made, the
 * request runs on the io scheduler, and results come back on the Android main thread. A
 * non-success reply shows its message as a toast instead; completion of the stream then calls the
 * view's onCompleted.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.ClassifyInfoEntity;
import com.talvaro.reader.ui.contract.ClassifyContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the category home: the special entries and the female and male category lists.
 */
public class ClassifyPresenter extends RxPresenter<ClassifyContract.View> implements ClassifyContract.Presenter {

    public ClassifyPresenter(ClassifyContract.View mView) {
        super(mView);
    }

    @Override
    public void bookClassInit(Map<String, String> params) {
        // Called on the caller's thread before subscribing, so the loading display is up before
        // any result can arrive.
        mView.showLoading();
        Observable<ClassifyInfoEntity> observable = BookApi.getInstance().bookClassInit(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ClassifyInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // Only the data part reaches the view; the entity's status and message
                            // stay in this presenter.
                            mView.showBookClassInit(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs only on completion; an error ends the stream through onError
                        // instead, so this call is skipped when the request fails.
                        mView.onCompleted();
                    }
                })));
    }
}
