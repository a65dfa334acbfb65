package com.talvaro.dev.libs.base.rx;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter: keeps the view and the requests it started, so they can be cancelled together.
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter {

    protected T mView;
    private CompositeSubscription mCompositeSubscription;

    public RxPresenter(T view) {
        this.mView = view;
    }

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * Adapts a request to the callback; the view's loading state ends with the request, whether
     * it completed or failed.
     */
    protected <E> Subscriber<E> newMySubscriber(final SimpleMyCallBack<E> callBack) {
        return new Subscriber<E>() {
            @Override
            public void onCompleted() {
                mView.hideLoading();
                callBack.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                callBack.onError(HttpExceptionEntity.from(e));
            }

            @Override
            public void onNext(E e) {
                callBack.onNext(e);
            }
        };
    }
}
