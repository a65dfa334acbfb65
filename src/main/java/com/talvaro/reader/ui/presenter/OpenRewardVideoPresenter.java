/*
 * Turns on free reading after a reward video through BookApi.openRewardVideo and passes the whole
 * reply entity to the view's showStatus. The request runs on the io scheduler and its callbacks on
 * the Android main thread. A non-success reply shows its message as a toast instead, and failures
 * and completion call nothing on the view here.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.OpenRewardVideoContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that turns on the free reading earned by watching a reward video.
 */
public class OpenRewardVideoPresenter extends RxPresenter<OpenRewardVideoContract.View> implements OpenRewardVideoContract.Presenter {

    public OpenRewardVideoPresenter(OpenRewardVideoContract.View mView) {
        super(mView);
    }

    @Override
    public void openRewardVideo(Map<String, String> params) {
        // The params map is forwarded untouched; whatever identifies the book or chapter must
        // already be in it.
        Observable<BaseEntity> observable = BookApi.getInstance().openRewardVideo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only the base handling runs on failure; showStatus is not called, so the
                        // view gets no result from a failed request.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity is passed, so the view reads any status fields from
                            // it itself.
                            mView.showStatus(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // No view call on completion, so showStatus is the only signal the view
                        // receives.
                        super.onCompleted();
                    }
                })));
    }
}
