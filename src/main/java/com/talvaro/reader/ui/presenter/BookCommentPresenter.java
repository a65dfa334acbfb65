/*
 * Loads a book's comment list and the replies to one comment. Both methods send the caller's
 * params through BookApi on an IO thread, handle the reply on the main thread and register the
 * subscription through addSubscribe. A successful reply reaches showTopic or showReplyComment, and
 * a failed one shows its message as a toast. Both methods then call the view's onCompleted when
 * the stream ends normally.
 */
package com.talvaro.reader.ui.presenter;

import android.content.Context;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.BookCommentEntity;
import com.talvaro.reader.bean.ReplayCommentEntity;
import com.talvaro.reader.ui.contract.BookCommentContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for a book's comment list and the replies to a comment.
 */
public class BookCommentPresenter extends RxPresenter<BookCommentContract.View> implements BookCommentContract.Presenter {

    public BookCommentPresenter(Context context, BookCommentContract.View mView) {
        super(mView);
    }

    @Override
    public void getTopic(Map<String, String> params) {
        Observable<BookCommentEntity> observable = BookApi.getInstance().getTopic(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookCommentEntity>() {

                    // Errors are left to the base callback; the view gets no call of its own here.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookCommentEntity bean) {
                        if (bean.isSuccess()) {
                            // The whole entity goes to the view here, whereas getReply passes on
                            // only the data.
                            mView.showTopic(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onNext whichever branch it took, so a reply with isSuccess
                        // false still ends with the view's onCompleted.
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getReply(Map<String, String> params) {
        // Follows the same pattern as getTopic, with the data of the reply entity as the payload.
        Observable<ReplayCommentEntity> observable = BookApi.getInstance().getReply(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ReplayCommentEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ReplayCommentEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showReplyComment(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This is the same completion call that getTopic makes, so the view cannot
                        // tell from it which request finished.
                        mView.onCompleted();
                    }
                })));
    }
}
