/*
 * Backs the book detail page with five requests: book info, table of contents, chapter content,
 * and adding the book to or removing it from the shelf. Each one fetches from BookApi on an IO
 * thread, handles the reply on the main thread and registers through addSubscribe. A reply with
 * isSuccess false shows its message as a toast. Only getBookInfo drives the loading state and
 * onCompleted; the others report success through their own show methods or, for shelf changes, not
 * at all.
 */
package com.talvaro.reader.ui.presenter;

import android.content.Context;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.BookChaptersEntity;
import com.talvaro.reader.bean.BookDetailEntity;
import com.talvaro.reader.bean.ChapterReadEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.BookDetailContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the book detail page: the book, its table of contents, chapter content and the
 * bookshelf add and delete requests.
 */
public class BookDetailPresenter extends RxPresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    public BookDetailPresenter(Context context, BookDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getBookInfo(Map<String, String> params) {
        // Only the book info request shows the loading state; the other four load without it.
        mView.showLoading();
        Observable<BookDetailEntity> observable = BookApi.getInstance().getBookInfo(params);

        // subscribeOn puts the network call on an IO thread, and observeOn delivers onNext and
        // onCompleted on the main thread, where the view can be touched. Every method in this
        // class repeats this chain.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {

                    // Every onError override in this class only delegates to the base callback, so
                    // the view gets no call of its own on an error.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookDetailEntity bean) {
                        if (bean.isSuccess()) {
                            // Only the data of the entity reaches the view, not its status or
                            // message.
                            mView.showBookDetail(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the pull-to-refresh whether the request succeeded or not.
                        mView.onCompleted();
                    }
                })));
    }

    @Override
    public void getBookToc(Map<String, String> params) {
        // This request loads without a loading state and without a completion call, so it does not
        // affect the page's refresh state.
        Observable<BookChaptersEntity> observable = BookApi.getInstance().getBookToc(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookChaptersEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookChaptersEntity bean) {
                        if (bean.isSuccess()) {
                            // The chapter list is the data of the reply and is passed on without a
                            // null check.
                            mView.showBookToc(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Adds nothing to the base behavior; only getBookInfo forwards completion
                        // to the view.
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getChapterRead(Map<String, String> params) {
        // The content arrives through showBookContent; a failed reply only shows a toast, and the
        // view is not told.
        Observable<ChapterReadEntity> observable = BookApi.getInstance().getChapterRead(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ChapterReadEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showBookContent(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void addBookCase(Map<String, String> params) {
        // The page keeps its own shelf state, so a success needs no callback.
        Observable<BaseEntity> observable = BookApi.getInstance().addBookCase(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        // A success needs no handling here: only a reply with isSuccess false
                        // produces anything visible, namely its message as a toast.
                        if (!bean.isSuccess()) {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void delBookCase(Map<String, String> params) {
        // Uses deleteBook with the same handling as addBookCase: nothing happens on success, and a
        // refused reply shows a toast.
        Observable<BaseEntity> observable = BookApi.getInstance().deleteBook(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        if (!bean.isSuccess()) {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
