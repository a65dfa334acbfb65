/*
 * Loads the user's consumption data for a dialog through the default BookApi instance after
 * showing loading. The request runs on IO and the result is delivered on the main thread. On
 * success getData() goes to showUserConsumeInfo; on failure the server message is shown through
 * showSingleToast. onCompleted is not overridden, so completion is handled only by
 * SimpleMyCallBack.
 */
package com.talvaro.reader.ui.presenter;

import android.content.Context;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.UserConsumeEntity;
import com.talvaro.reader.ui.contract.UserConsumeDialogContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserConsumeDialogPresenter extends RxPresenter<UserConsumeDialogContract.View> implements UserConsumeDialogContract.Presenter {

    public UserConsumeDialogPresenter(Context context, UserConsumeDialogContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserConsumeData(Map<String, String> params) {
        mView.showLoading();

        Observable<UserConsumeEntity> observable = BookApi.getInstance()
                .userConsumeData(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserConsumeEntity bean) {
                        if (bean.isSuccess()) {
                            // getData() is not null-checked, so showUserConsumeInfo can receive
                            // null.
                            mView.showUserConsumeInfo(bean.getData());
                        } else {
                            // The dialog's view gets no failure callback; whatever it shows is
                            // left as is, apart from the loading state the base callback may
                            // handle.
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                })));
    }
}
