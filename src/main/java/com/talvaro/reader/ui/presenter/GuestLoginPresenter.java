/*
 * Logs in as a guest through BookApi.guestLogin and passes the whole user entity to the view's
 * loginBack. The request runs on the io scheduler and its callbacks on the Android main thread. A
 * non-success reply shows its message as a toast and loginBack is not called; when the stream
 * completes, the view's onCompleted follows any onNext.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.ui.contract.GuestLoginContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the guest login.
 */
public class GuestLoginPresenter extends RxPresenter<GuestLoginContract.View> implements GuestLoginContract.Presenter {

    public GuestLoginPresenter(GuestLoginContract.View mView) {
        super(mView);
    }

    @Override
    public void guestLogin(Map<String, String> params) {
        // Whatever identifies the guest must already be in params; the map is forwarded without
        // being read.
        Observable<UserInfoEntity> observable = BookApi.getInstance().guestLogin(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity is handed over, so the view reads the user data and
                            // status from it itself.
                            mView.loginBack(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs only on completion; an error ends the stream through onError, so
                        // after a failed login the view gets neither loginBack nor this call from
                        // here.
                        mView.onCompleted();
                    }
                })));
    }
}
