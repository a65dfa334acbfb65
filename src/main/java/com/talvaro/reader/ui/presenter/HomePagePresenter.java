/*
 * Loads the home page's navigation tabs through BookApi.getNavList and hands the whole reply
 * entity to the view. The loading state is switched on before the request, the request runs on the
 * io scheduler, and results come back on the Android main thread. A reply that is not a success
 * shows its message as a toast instead; completion of the stream then calls the view's
 * onCompleted.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.NavListEntity;
import com.talvaro.reader.ui.contract.HomePageContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the home page's navigation tabs.
 */
public class HomePagePresenter extends RxPresenter<HomePageContract.View> implements HomePageContract.Presenter {

    public HomePagePresenter(HomePageContract.View mView) {
        super(mView);
    }

    @Override
    public void getNavList(Map<String, String> params) {
        // Called before subscribing, so the loading display is already up when any result arrives.
        mView.showLoading();
        Observable<NavListEntity> observable = BookApi.getInstance().getNavList(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NavListEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NavListEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity goes to showNavList, not only its data, unlike
                            // presenters that pass bean.getData().
                            mView.showNavList(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // RxJava delivers onCompleted or onError, not both, so this runs only for
                        // a request that did not fail.
                        mView.onCompleted();
                    }
                })));
    }
}
