/*
 * Drives the sound-book detail screen by turning each view request into one BookApi call built
 * from the caller's parameter map. Each call runs on an IO scheduler and reports back on the
 * Android main thread. Every subscription is handed to addSubscribe from RxPresenter. Every
 * response goes through the same check: the success flag chooses between a view callback and, in
 * all but getUserInfo, a toast carrying the server message. The presenter keeps no fields of its
 * own, so the methods share only the inherited view and can be called in any order. getUserInfo
 * uses the no-argument BookApi instance, while the rest pass an explicit base address to
 * getInstance.
 */
package com.talvaro.reader.ui.presenter;

import android.content.Context;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.SoundBookInfoEntity;
import com.talvaro.reader.bean.SoundChapterListEntity;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.SoundDetailContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundDetailPresenter extends RxPresenter<SoundDetailContract.View> implements SoundDetailContract.Presenter {

    public SoundDetailPresenter(Context context, SoundDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserInfo(Map<String, String> params) {

        // The no-argument getInstance is used here, unlike every other request in this class, so
        // user info goes through whichever BookApi instance that overload returns.
        Observable<UserInfoEntity> observable = BookApi.getInstance()
                .getUserInfo(params);

        // subscribeOn puts the network call on an IO thread, and unsubscribeOn keeps teardown
        // there too. observeOn moves the callbacks to the main thread, which is what allows them
        // to touch the view; without it the results would arrive on an IO thread.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only delegates to SimpleMyCallBack, so errors get whatever handling that
                        // base class gives and nothing view-specific.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity bean) {
                        // A non-success response is dropped with no toast and no view call.
                        // getData() is not null-checked, so onSuccess can receive null.
                        if (bean.isSuccess()) {
                            mView.onSuccess(bean.getData());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));

    }

    @Override
    public void getSoundInfo(Map<String, String> params) {
        // The loading indicator is shown before the request is built. getUserInfo above does not
        // show it.
        mView.showLoading();
        Observable<SoundBookInfoEntity> observable = BookApi.getInstance("https://business.reader.example/").getSoundBookInfo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SoundBookInfoEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SoundBookInfoEntity bean) {
                        // On success with null data, nothing reaches the view. Only getBook() from
                        // the data is passed on, and any other fields of the payload are not used
                        // here.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                mView.initSoundBookInfo(bean.getData().getBook());
                            }
                        } else {
                            // On a non-success response the view is not notified; the user only
                            // sees the server message as a single toast.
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
    public void getSoundChapterList(Map<String, String> params) {
        mView.showLoading();
        Observable<SoundChapterListEntity> observable = BookApi.getInstance("https://business.reader.example/").getSoundChapterList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SoundChapterListEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SoundChapterListEntity bean) {
                        if (bean.isSuccess()) {
                            // Both the data and its chapter list must be non-null before the view
                            // is called. A non-null empty list is still passed, so
                            // initSoundChapterList can receive zero chapters.
                            if (bean.getData() != null && bean.getData().getChapters() != null) {
                                mView.initSoundChapterList(bean.getData().getChapters());
                            }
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
    public void buySoundChapter(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance("https://business.reader.example/").buySoundChapter(params);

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
                            // The view gets only a success signal, with no payload, so anything it
                            // shows after a purchase has to come from another request.
                            mView.buySoundChapterSuccess();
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
    public void addCollection(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance("https://business.reader.example/").addSoundCollection(params);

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
                            // addCollection and cancelCollection differ only in endpoint and view
                            // callback, so a change to one usually belongs in the other as well.
                            mView.addCollectionSuccess();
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
    public void cancelCollection(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance("https://business.reader.example/").cancelSoundCollection(params);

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
                            mView.cancelCollectionSuccess();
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
