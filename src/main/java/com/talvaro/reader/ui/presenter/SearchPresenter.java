/*
 * Runs two independent search requests: one loads hot keywords for the view, and the other loads
 * one page of results for the given parameters. Each call builds its own RxJava chain, subscribed
 * on the IO scheduler and observed on the main thread, and registers it through addSubscribe. The
 * two calls can overlap, because neither waits for or cancels the other. Only the result request
 * shows loading and reports completion to the view.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.SearchKeywordsEntity;
import com.talvaro.reader.bean.SearchResultEntity;
import com.talvaro.reader.ui.contract.SearchContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for search: the hot keywords and recommended books, and one page of search results
 * per getSearchInfo call.
 */
public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    public SearchPresenter(SearchContract.View mView) {
        super(mView);
    }

    @Override
    public void getSearchKeywords(Map<String, String> params) {
        // Keywords load without showLoading and without a completion call to the view, so this
        // request stays invisible until data arrives.
        Observable<SearchKeywordsEntity> observable = BookApi.getInstance().getSearchKeywords(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchKeywordsEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SearchKeywordsEntity bean) {
                        if (bean.isSuccess()) {
                            // bean.getData() is handed over as returned, with no null check,
                            // unlike the recommendation presenters.
                            mView.showSearchKeywords(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    // Adds nothing after the base onCompleted; the view receives no end signal for
                    // the keyword request.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getSearchInfo(Map<String, String> params) {
        // The result request shows loading first, and onComplete below is its matching end signal
        // for the view.
        mView.showLoading();
        Observable<SearchResultEntity> observable = BookApi.getInstance().getSearchInfo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<SearchResultEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SearchResultEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole SearchResultEntity reaches the view, not just its data, so
                            // the view can read any other fields of the answer as well.
                            mView.showSearchResult(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Called after the base onCompleted, both after accepted pages and after
                        // rejected ones, but not from onError.
                        mView.onComplete();
                    }
                })));
    }
}
