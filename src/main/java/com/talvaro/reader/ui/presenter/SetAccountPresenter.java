/*
 * Sends an account-setting request and passes the returned user info to the view when the server
 * accepts it. Loading is shown first; the request runs on the IO scheduler, and the answer is
 * handled on the main thread.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.ui.contract.SetAccountContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of SetAccountActivity.
 */
public class SetAccountPresenter extends RxPresenter<SetAccountContract.View> implements SetAccountContract.Presenter {

    public SetAccountPresenter(SetAccountContract.View mView) {
        super(mView);
    }

    @Override
    public void setAccount(Map<String, String> params) {
        // Loading is shown before the request starts; this presenter sends the view no completion
        // call afterwards.
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().setAccount(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    @Override
                    public void onNext(UserInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // The view receives the whole UserInfoEntity, so it can refresh from
                            // what the server returned.
                            mView.showSetAccount(bean);
                        } else {
                            // A rejection only shows the server's message; the view gets no
                            // failure callback, unlike the account calls in UserInfoPresenter.
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
