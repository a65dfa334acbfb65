/*
 * Backs the sound playback screen with two independent requests through the BookApi instance built
 * from an explicit base address, each run on IO and observed on the main thread. assumeSoundRole
 * fetches role data and passes it to showSoundRole without showing a loading state.
 * getSoundChapterInfo shows loading first and passes chapter detail to showSoundInfo only when the
 * data is non-null. A non-success response from either request becomes a toast of the server
 * message, and neither request affects the other.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.AssumeRoleEntity;
import com.talvaro.reader.bean.AudioChapterDetailEntity;
import com.talvaro.reader.ui.contract.SoundPlayContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundPlayPresenter extends RxPresenter<SoundPlayContract.View> implements SoundPlayContract.Presenter {

    public SoundPlayPresenter(SoundPlayContract.View mView) {
        super(mView);
    }

    @Override
    public void assumeSoundRole(Map<String, String> params) {
        // No showLoading here, so the role request runs without a visible loading state, unlike
        // getSoundChapterInfo.
        Observable<AssumeRoleEntity> observable = BookApi.getInstance("https://business.reader.example/").assumeSoundRole(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AssumeRoleEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AssumeRoleEntity bean) {
                        if (bean.isSuccess()) {
                            // getData() is passed without a null check, so showSoundRole must
                            // accept null.
                            mView.showSoundRole(bean.getData());
                        } else {
                            // Uses showToast, whereas the chapter request below uses
                            // showSingleToast for the same kind of server message.
                            ToastUtils.showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getSoundChapterInfo(Map<String, String> params) {
        mView.showLoading();
        Observable<AudioChapterDetailEntity> observable = BookApi.getInstance("https://business.reader.example/").getSoundChapterInfo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AudioChapterDetailEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AudioChapterDetailEntity bean) {
                        if (bean.isSuccess()) {
                            // A successful response with null data produces no view call, so the
                            // view stays in whatever state showLoading put it in, as far as this
                            // presenter is concerned.
                            if (bean.getData() != null) {
                                mView.showSoundInfo(bean.getData());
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
}
