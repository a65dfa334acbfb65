/*
 * Loads the user's shelf and removes entries from it, each call starting one asynchronous request
 * through BookApi and reporting to the same view method, showBookShelfList, with a type code.
 * Every request runs on RxJava's io scheduler, delivers its callbacks on the Android main thread,
 * and hands its subscription to RxPresenter's addSubscribe. A reply whose isSuccess is false never
 * reaches the view; its server message is shown as a toast instead. Nothing here orders or cancels
 * calls, so several requests may be in flight at once and their results arrive in whatever order
 * the server answers.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.RecommendContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the bookshelf: the shelf list and the deletion of books and audio books. The view
 * tells the results apart by type: 0 the shelf list, 1 a book deleted, 2 an audio book deleted.
 */
public class BookShelfPresenter extends RxPresenter<RecommendContract.View> implements RecommendContract.Presenter {

    /**
     * The view goes to the base class, and the callbacks below read it back as mView.
     */
    public BookShelfPresenter(RecommendContract.View mView) {
        super(mView);
    }

    @Override
    public void getBookShelfList(Map<String, String> params) {
        // The params map is forwarded to BookApi untouched; this presenter neither reads nor
        // checks any key in it.
        Observable<RecommendEntity> observable = BookApi.getInstance().getBookCase(params);

        // subscribeOn(io) keeps the network work off the main thread, and observeOn(mainThread) is
        // what lets onNext touch the view; without it the view calls would run on a background
        // thread.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only the base handling runs on failure; nothing here calls the view, so
                        // a failed load leaves the shelf as it was.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RecommendEntity bean) {
                        if (bean.isSuccess()) {
                            // The list call passes bean.getData(), while both delete paths pass
                            // the whole entity, so what the view receives depends on the type
                            // code.
                            mView.showBookShelfList(bean.getData(), 0);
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
    public void deleteBook(Map<String, String> params) {
        Observable<BaseEntity> observable = BookApi.getInstance().deleteBook(params);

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
                            // A deletion reports only the entity; no new shelf request is started
                            // here after it.
                            mView.showBookShelfList(bean, 1);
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
    public void deleteAudioBook(Map<String, String> params) {
        // An audio book on the shelf is a sound collection, so deleting it cancels the collection.
        Observable<BaseEntity> observable = BookApi.getInstance("https://business.reader.example/").cancelSoundCollection(params);

        // Same threading and failure handling as deleteBook; only the endpoint and the type code
        // differ.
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
                            mView.showBookShelfList(bean, 2);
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
