/*
 * Fetches curated sound content for the home page and delivers it, on the main thread, to
 * showSoundWellChosen. No loading indicator is shown first. The view's onCompleted is called both
 * when a response is not successful and when the stream completes, so the view's refresh state is
 * released in either case.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.HomePageSoundEntity;
import com.talvaro.reader.ui.contract.SoundWellChosenContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundWellChosenPresenter extends RxPresenter<SoundWellChosenContract.View> implements SoundWellChosenContract.Presenter {

    public SoundWellChosenPresenter(SoundWellChosenContract.View mView) {
        super(mView);
    }

    @Override
    public void getSoundWellChosen(Map<String, String> params) {
        Observable<HomePageSoundEntity> observable = BookApi.getInstance("https://business.reader.example/").soundWellChosen(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HomePageSoundEntity>() {


                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageSoundEntity bean) {
                        if (bean.isSuccess()) {
                            // getData() is passed without a null check, so showSoundWellChosen
                            // must cope with null.
                            mView.showSoundWellChosen(bean.getData());
                        } else {
                            // Ends the view's refresh state before the toast. If the stream then
                            // completes normally, the view's onCompleted runs a second time from
                            // the method below.
                            mView.onCompleted();
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onCompleted();
                    }
                })));
    }
}
