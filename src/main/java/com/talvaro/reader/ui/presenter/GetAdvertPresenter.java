/*
 * Requests the advert configuration for one position through BookApi.getAdvertConfig and passes
 * the reply's data to the view. The request runs on the io scheduler and its callbacks on the
 * Android main thread. A non-success reply shows its message as a toast and the view gets no call
 * at all, which differs from a success that carries no data.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.AdvertEntity;
import com.talvaro.reader.ui.contract.GetAdvertContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the advert configuration of one position.
 */
public class GetAdvertPresenter extends RxPresenter<GetAdvertContract.View> implements GetAdvertContract.Presenter {

    public GetAdvertPresenter(GetAdvertContract.View mView) {
        super(mView);
    }

    @Override
    public void getAdvertConfig(Map<String, String> params) {
        // A success without data reaches the view as null, which it takes as no advert.
        Observable<AdvertEntity> observable = BookApi.getInstance().getAdvertConfig(params);

        // The subscription is registered with addSubscribe, and onNext writes to the view only
        // because observeOn moves it to the main thread.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<AdvertEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only the base handling runs on failure; nothing here calls
                        // showAdvertConfig, so the view keeps whatever advert state it had.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(AdvertEntity bean) {
                        if (bean.isSuccess()) {
                            // Only the data part is passed; the entity's message and status stay
                            // in this presenter.
                            mView.showAdvertConfig(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // No view call on completion, so the view learns only of successful
                        // replies and of nothing else here.
                        super.onCompleted();
                    }
                })));
    }
}
