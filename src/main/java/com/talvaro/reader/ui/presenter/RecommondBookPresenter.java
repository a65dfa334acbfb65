/*
 * Loads the extra books of a recommendation section and hands the list to the view, then signals
 * completion. The call runs on the IO scheduler with callbacks on the main thread, and the
 * subscription is registered through addSubscribe.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.MoreRecommondInfoEntity;
import com.talvaro.reader.ui.contract.RecommondBookContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推荐栏目的更多书籍
 */
public class RecommondBookPresenter extends RxPresenter<RecommondBookContract.View> implements RecommondBookContract.Presenter {

    public RecommondBookPresenter(RecommondBookContract.View mView) {
        super(mView);
    }

    @Override
    public void getMoreRecommondInfo(Map<String, String> params) {
        // No showLoading here; the view gets only the list and, later, the completion signal.
        Observable<MoreRecommondInfoEntity> observable = BookApi.getInstance().getMoreRecommondInfo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<MoreRecommondInfoEntity>() {
                    @Override
                    public void onNext(MoreRecommondInfoEntity bean) {
                        // Rejected answers toast the server's message; accepted answers with null
                        // data reach neither the view nor a toast.
                        if (bean.isSuccess()) {
                            if (bean.getData() != null) {
                                mView.showMoreRecommond(bean.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The completion hook in this contract is onCompleted, not the onComplete
                        // used by RankListPresenter and SearchPresenter. It runs after an accepted
                        // answer, a rejection, or a null list alike.
                        mView.onCompleted();
                    }
                })));
    }
}
