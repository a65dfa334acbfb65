/*
 * Fetches one page of category books matching the given filter through BookApi.filter and passes
 * the whole reply entity to the view. The request runs on the io scheduler and its callbacks on
 * the Android main thread; a reply that is not a success shows its message as a toast and never
 * reaches showFilter. When the stream completes, the view's onCompleted is called after any
 * onNext.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.ClassifyBookInfoEntity;
import com.talvaro.reader.ui.contract.ClassifyListContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the filtered book list of a category; it fetches one page per filter call.
 */
public class ClassifyListPresenter extends RxPresenter<ClassifyListContract.View> implements ClassifyListContract.Presenter {

    public ClassifyListPresenter(ClassifyListContract.View mView) {
        super(mView);
    }

    @Override
    public void filter(Map<String, String> params) {
        // Each call starts a fresh request and nothing here cancels an earlier one, so two quick
        // filter calls can both end in showFilter.
        Observable<ClassifyBookInfoEntity> observable = BookApi.getInstance().filter(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ClassifyBookInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ClassifyBookInfoEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showFilter(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // RxJava ends a stream with either onError or onCompleted, never both, so
                        // this view call happens only when the request did not fail, and it
                        // follows showFilter or the failure toast.
                        mView.onCompleted();
                    }
                })));
    }
}
