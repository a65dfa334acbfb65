/*
 * Runs two unrelated requests through the BookApi singleton: the version check and a book's
 * chapter list. Each runs on the io scheduler, and its answer is handled on the main thread. A
 * successful version answer goes whole to the view's onSuccess, and a successful chapter answer
 * goes as its data to showBookToc. Any answer reporting failure only shows its message as a toast,
 * and neither method shows a loading state first.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.BookChaptersEntity;
import com.talvaro.reader.bean.VersionInfoEntity;
import com.talvaro.reader.ui.contract.VersionContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the version check and a book's table of contents.
 */
public class VersionPresenter extends RxPresenter<VersionContract.View> implements VersionContract.Presenter {

    public VersionPresenter(VersionContract.View mView) {
        super(mView);
    }

    @Override
    public void checkVersion(Map<String, String> params) {
        Observable<VersionInfoEntity> observable = BookApi.getInstance().checkVersion(params);

        // subscribeOn puts the request on the io scheduler and observeOn makes onNext run on the
        // main thread, where the view may be updated.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<VersionInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Transport errors end in SimpleMyCallBack's handling; the view gets
                        // neither of its callbacks.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(VersionInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity goes to the view, not getData, so the view reads
                            // the version fields itself.
                            mView.onSuccess(bean);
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
    public void getBookToc(Map<String, String> params) {
        // Same pipeline as checkVersion, but the answer is the book's chapter entity.
        Observable<BookChaptersEntity> observable = BookApi.getInstance().getBookToc(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookChaptersEntity bean) {
                        if (bean.isSuccess()) {
                            // Only getData, the chapter list, reaches showBookToc. A failed answer
                            // makes no view call at all, so whatever the view showed before stays.
                            mView.showBookToc(bean.getData());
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
