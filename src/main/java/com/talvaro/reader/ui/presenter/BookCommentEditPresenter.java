/*
 * Posts a new book comment. addTopic shows the loading state, sends the request on an IO thread
 * and handles the reply on the main thread. The subscription is registered through addSubscribe.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.BookCommentEditContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发表书评
 */
public class BookCommentEditPresenter extends RxPresenter<BookCommentEditContract.View> implements BookCommentEditContract.Presenter {

    public BookCommentEditPresenter(BookCommentEditContract.View mView) {
        super(mView);
    }

    @Override
    public void addTopic(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().addTopic(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity bean) {
                        // A success calls showAddTopic with no data. A reply with isSuccess false
                        // shows only the server message as a toast, and the view gets no callback.
                        if (bean.isSuccess()) {
                            mView.showAddTopic();
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }
                })));
    }
}
