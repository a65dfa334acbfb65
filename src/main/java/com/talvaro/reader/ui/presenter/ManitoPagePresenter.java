/*
 * Fetches the Manito author list through BookApi.manitoList and passes the reply's data to the
 * view. The request runs on the io scheduler and its callbacks on the Android main thread. Only
 * onNext is overridden, so errors and completion get SimpleMyCallBack's own handling and cause no
 * view call here.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.ManitoListInfoEntity;
import com.talvaro.reader.ui.contract.ManitoPageContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大神页：作者列表
 */
public class ManitoPagePresenter extends RxPresenter<ManitoPageContract.View> implements ManitoPageContract.Presenter {

    public ManitoPagePresenter(ManitoPageContract.View mView) {
        super(mView);
    }

    @Override
    public void getManitoList(Map<String, String> params) {
        // Each call starts a new request; nothing here cancels an earlier one.
        Observable<ManitoListInfoEntity> observable = BookApi.getInstance().manitoList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ManitoListInfoEntity>() {
                    @Override
                    public void onNext(ManitoListInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // A success without data makes no view call at all, so showManitoList
                            // never receives null from here.
                            if (bean.getData() != null) {
                                mView.showManitoList(bean.getData());
                            }
                        } else {
                            // A non-success reply shows the server message as a toast instead of
                            // calling the view.
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
