/*
 * Fetches a book's fan-related list through BookApi.getMoreProp and passes the whole reply entity
 * to the view's showMoreProp. The request runs on the io scheduler and its callbacks on the
 * Android main thread. A reply that is not a success shows its message as a toast instead, and
 * when the stream completes the view's onCompleted is called after any onNext.
 */
package com.talvaro.reader.ui.presenter;

import android.content.Context;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.FansInfoEntity;
import com.talvaro.reader.ui.contract.FansListContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for a book's fans and rewards lists (iType picks the list).
 */
public class FansListPresenter extends RxPresenter<FansListContract.View> implements FansListContract.Presenter {

    public FansListPresenter(Context context, FansListContract.View mView) {
        super(mView);
    }

    @Override
    public void getMoreProp(Map<String, String> params) {
        // The params map is forwarded as is, so whatever selects the list and its page must
        // already be in it.
        Observable<FansInfoEntity> observable = BookApi.getInstance().getMoreProp(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FansInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FansInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity goes to the view, not just its data, so the view
                            // reads both status fields and content from it.
                            mView.showMoreProp(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Follows onNext; an error ends the stream through onError, so this call
                        // does not happen after a failed request.
                        mView.onCompleted();
                    }
                })));
    }
}
