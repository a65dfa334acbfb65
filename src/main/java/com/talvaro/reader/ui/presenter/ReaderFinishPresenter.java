/*
 * Requests recommended books with the caller's parameters and passes their data to the view when
 * the server accepts the request. The request never calls showLoading, so no loading state comes
 * from this presenter, and it reports no completion to the view.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.RecommendBookEntity;
import com.talvaro.reader.ui.contract.ReaderFinishContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 读完一本书后的读者推荐
 */
public class ReaderFinishPresenter extends RxPresenter<ReaderFinishContract.View> implements ReaderFinishContract.Presenter {

    public ReaderFinishPresenter(ReaderFinishContract.View mView) {
        super(mView);
    }

    @Override
    public void getRecommendBook(Map<String, String> params) {
        Observable<RecommendBookEntity> observable = BookApi.getInstance().getRecommendBook(params);

        // The request and its teardown run on the IO scheduler; onNext is moved to the main thread
        // because it updates the view or shows a toast.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<RecommendBookEntity>() {
                    @Override
                    public void onNext(RecommendBookEntity bean) {
                        // isSuccess splits a server rejection, which is toasted, from an accepted
                        // answer.
                        if (bean.isSuccess()) {
                            // An accepted answer with null data is dropped silently: neither
                            // showRecommendBook nor a toast runs, so the view keeps whatever it
                            // already showed.
                            if (bean.getData() != null) {
                                mView.showRecommendBook(bean.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
