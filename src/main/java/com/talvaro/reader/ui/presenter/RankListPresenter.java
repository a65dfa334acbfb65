/*
 * Fetches one page of a ranking list through BookApi with the caller's parameters and hands an
 * accepted answer to the view. The request is subscribed on the IO scheduler and its callbacks are
 * observed on the Android main thread, because the view calls and the toast touch the UI. The
 * subscription goes to addSubscribe from the base presenter.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RankListInfoEntity;
import com.talvaro.reader.ui.contract.RanklistContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the ranking lists; it fetches one page per getTopList call.
 */
public class RankListPresenter extends RxPresenter<RanklistContract.View> implements RanklistContract.Presenter {

    public RankListPresenter(RanklistContract.View mView) {
        super(mView);
    }

    @Override
    public void getTopList(Map<String, String> params) {
        // Loading is shown before the request is even built, so the view enters its loading state
        // for every call, including one that later fails.
        mView.showLoading();
        Observable<RankListInfoEntity> observable = BookApi.getInstance().getRankList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RankListInfoEntity>() {

                    // Delegates to the base callback only, so a transport failure never reaches
                    // mView.onComplete from this presenter.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(RankListInfoEntity bean) {
                        // A false isSuccess is a server rejection carried in a normal answer: the
                        // server's message is toasted and the view's getTopList is not called.
                        if (bean.isSuccess()) {
                            mView.getTopList(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after the base onCompleted and tells the view the page request has
                        // ended, whether the answer was accepted or rejected.
                        mView.onComplete();
                    }
                })));
    }
}
