/*
 * Reads the user's ticket counts for a book and casts month or recommendation votes, all through
 * BookApi. getUserBookTicket hands non-null data to showTicketInfo; ticket and recomm differ only
 * in the endpoint they call and share vote for the rest. Every request runs on the io scheduler
 * with callbacks on the Android main thread, and a non-success reply shows its server message as a
 * toast. Only onNext is overridden, so errors and completion get SimpleMyCallBack's default
 * handling and no view call from here.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.TicketInfoEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.MonthTicketContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 月票和推荐票：查询票数，投票
 */
public class MonthTicketPresenter extends RxPresenter<MonthTicketContract.View> implements MonthTicketContract.Presenter {

    public MonthTicketPresenter(MonthTicketContract.View mView) {
        super(mView);
    }

    @Override
    public void getUserBookTicket(Map<String, String> params) {
        // No loading state is shown for this query, unlike the two vote calls.
        Observable<TicketInfoEntity> observable = BookApi.getInstance().getUserBookTicket(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<TicketInfoEntity>() {
                    @Override
                    public void onNext(TicketInfoEntity bean) {
                        if (bean.isSuccess()) {
                            // A success with null data leaves the view without a call, so
                            // showTicketInfo never receives null.
                            if (bean.getData() != null) {
                                mView.showTicketInfo(bean.getData());
                            }
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }

    @Override
    public void ticket(Map<String, String> params) {
        // The observable is built here and subscribed in vote, which adds the loading state and
        // result handling.
        vote(BookApi.getInstance().ticket(params));
    }

    @Override
    public void recomm(Map<String, String> params) {
        vote(BookApi.getInstance().recomm(params));
    }

    /**
     * Shared by ticket and recomm: shows the loading state, subscribes with io and main-thread
     * schedulers, and reports only success through showVoteSuccess.
     */
    private void vote(Observable<BaseEntity> observable) {
        mView.showLoading();
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity bean) {
                        // A failure (e.g. no tickets left) shows the server message.
                        if (bean.isSuccess()) {
                            // No data is passed on success; refreshing the ticket counts
                            // afterwards would take another getUserBookTicket call.
                            mView.showVoteSuccess();
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
