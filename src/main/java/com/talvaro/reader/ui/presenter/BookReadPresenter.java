/*
 * Backs the reading screen with eleven requests to BookApi: book info, table of contents, chapter
 * content, props, user info, chapter purchase, the purchased chapter's content, shelf removal,
 * auto-subscribe, free chapter read and the login tip. A successful reply reaches the view through
 * a show method, except for shelf removal and auto-subscribe, which have none. A reply with
 * isSuccess false shows its message as a toast. getChapterRead and buyChapter are the only methods
 * that also report a failed reply to the view.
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
import com.talvaro.reader.bean.LoginTipEntity;
import com.talvaro.reader.bean.UserConsumeEntity;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.BookReadContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the reader: book, table of contents, chapter content, props, user info, chapter
 * purchase and the free-read and login-tip requests.
 */
public class BookReadPresenter extends RxPresenter<BookReadContract.View> implements BookReadContract.Presenter {

    public BookReadPresenter(Context context, BookReadContract.View mView) {
        super(mView);
    }

    @Override
    public void getBookInfo(Map<String, String> params) {
        // Book info loads without a loading state. The detail reaches showBookDetail as the data
        // of the reply, without the null check that getProp applies.
        Observable<BookDetailEntity> observable = BookApi.getInstance().getBookInfo(params);

        // subscribeOn runs the request on an IO thread, and observeOn delivers the callbacks on
        // the main thread so the show methods can touch views. Every method here repeats this
        // chain and registers it through addSubscribe.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BookDetailEntity>() {

                    // Every onError here except the one in getChapterRead only delegates to the
                    // base callback, so the view gets no call of its own when a request errors.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookDetailEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showBookDetail(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    // Like every onCompleted in this class, it adds nothing to the base behavior;
                    // this presenter never tells the view that a request finished.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getBookToc(Map<String, String> params) {
        // Same handling as getBookInfo: the chapter list reaches showBookToc on success, and a
        // refused reply only shows a toast.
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
                            mView.showBookToc(bean.getData());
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

    /**
     * isShowDialog only decides whether the loading state is shown first. isLoadDatabase is not
     * read here; it is handed back unchanged with every showChapterRead call, so the view knows
     * which kind of load each reply belongs to.
     */
    @Override
    public void getChapterRead(Map<String, String> params, boolean isLoadDatabase, boolean isShowDialog) {
        if (isShowDialog) {
            mView.showLoading();
        }
        // The anonymous callback below reads isLoadDatabase, which Java allows because the
        // parameter is never reassigned; assigning to it would break compilation.
        Observable<ChapterReadEntity> observable = BookApi.getInstance().getChapterRead(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<ChapterReadEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                        // An error still reaches the view, as null content, so each of the three
                        // outcomes here makes exactly one showChapterRead call: the data on
                        // success, and null on a refused reply or an error. Example: a failed
                        // network call with isLoadDatabase true gives showChapterRead(null, true).
                        mView.showChapterRead(null, isLoadDatabase);
                    }

                    @Override
                    public void onNext(ChapterReadEntity bean) {
                        if (bean.isSuccess()) {
                            // The data is passed on as is, so a successful reply with null data
                            // looks the same to the view as a failure.
                            mView.showChapterRead(bean.getData(), isLoadDatabase);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            // Without new content the reader opens what it has cached.
                            mView.showChapterRead(null, isLoadDatabase);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getProp(Map<String, String> params) {
        // Props load quietly: there is no loading state, and errors stay with the base callback.
        Observable<UserConsumeEntity> observable = BookApi.getInstance().getProp(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserConsumeEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserConsumeEntity bean) {
                        if (bean.isSuccess()) {
                            // A successful reply may carry no data; in that case showProp is not
                            // called at all, so the view is not told to clear its props.
                            if (bean.getData() != null) {
                                // Only the props list of the consume data reaches the view.
                                mView.showProp(bean.getData().getProps());
                            }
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
    public void getUserInfo(Map<String, String> params) {
        // User info follows the common pattern with no loading state; the data of the reply goes
        // to showUserInfo.
        Observable<UserInfoEntity> observable = BookApi.getInstance().getUserInfo(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showUserInfo(bean.getData());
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
    public void buyChapter(Map<String, String> params) {
        // The purchase shows the loading state before the request, as getChapterRead does when
        // isShowDialog is true.
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().buyChapter(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        if (bean.isSuccess()) {
                            // A success carries no data to the view; chapter content comes only
                            // from the read methods.
                            mView.showBuyChapter();
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            // A refused purchase is both shown as a toast and reported through
                            // showBuyChapterFail. An error reaches only the base callback, so the
                            // view gets neither call in that case.
                            mView.showBuyChapterFail();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void buyChapterRead(Map<String, String> params) {
        // Calls the same getChapterRead endpoint as getChapterRead but delivers to
        // showBuyChapterRead and shows no loading state. On a failed reply it only shows a toast,
        // whereas getChapterRead also passes null to the view.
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
                        // Only the data reaches showBuyChapterRead, with no null check, the same
                        // as in getChapterRead.
                        if (bean.isSuccess()) {
                            mView.showBuyChapterRead(bean.getData());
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
    public void delBookCase(Map<String, String> params) {
        // Same handling as delBookCase on the detail page: deleteBook is called, nothing happens
        // on success, and only a refused reply shows its message.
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

    @Override
    public void autoSubscribe(Map<String, String> params) {
        // Nothing happens on success; only a refused reply is visible, as a toast, and the view
        // has no callback for this request.
        Observable<BaseEntity> observable = BookApi.getInstance().autoSubscribe(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        // The check is negated, so a successful reply falls through with no
                        // effect.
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
    public void freelyReadChapter(Map<String, String> params) {
        // The view learns of success only through showFreelyReadChapter, which carries no data; a
        // refused reply only shows a toast.
        Observable<BaseEntity> observable = BookApi.getInstance().freelyReadChapter(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<BaseEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showFreelyReadChapter();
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
    public void loginTip(Map<String, String> params) {
        // The login tip data reaches showLoginTip on success; a refused reply only shows a toast.
        Observable<LoginTipEntity> observable = BookApi.getInstance().loginTip(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<LoginTipEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(LoginTipEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showLoginTip(bean.getData());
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
}
