/*
 * Fetches the home-page recommendation sets through the BookApi singleton: the featured page, its
 * male and female variants, and the complete, free and manito pages. Each method runs its request
 * on the io scheduler, handles the answer on the main thread, and registers the subscription
 * through addSubscribe. Four of the six methods deliver to showWellChosen, so the view gets the
 * same call whichever of those pages answered and cannot tell them apart from the call alone.
 * Answers that report failure only raise a toast, and no method shows a loading state.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.FreeRecommendEntity;
import com.talvaro.reader.bean.HomePageRecommendEntity;
import com.talvaro.reader.ui.contract.WellChosenContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the featured home pages. Every page arrives whole through showWellChosen, the male
 * and female pages through their own callbacks.
 */
public class WellChosenPresenter extends RxPresenter<WellChosenContract.View> implements WellChosenContract.Presenter {

    public WellChosenPresenter(WellChosenContract.View mView) {
        super(mView);
    }

    @Override
    public void getWellChosen(Map<String, String> params) {
        // The whole entity is passed on in onNext, not just getData, so the view unpacks the
        // sections itself.
        Observable<HomePageRecommendEntity> observable = BookApi.getInstance().wellChosen(params);

        // subscribeOn sends the request to the io scheduler, and observeOn makes onNext run on the
        // main thread, where the view may be updated. The subscription is then handed to
        // addSubscribe.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HomePageRecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Failures of the request itself stop in SimpleMyCallBack; the view is not
                        // told.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageRecommendEntity bean) {
                        // An answer with isSuccess false reaches onNext, not onError, and ends as
                        // a toast of the server's message.
                        if (bean.isSuccess()) {
                            mView.showWellChosen(bean);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only delegates; nothing page-specific happens when the stream ends.
                        super.onCompleted();
                    }
                })));
    }

    @Override
    public void getWellChosenMale(Map<String, String> params) {
        // Same pipeline as getWellChosen against the male endpoint. The answer goes to
        // showWellChosenMale, so the view can keep it apart from the featured page.
        Observable<HomePageRecommendEntity> observable = BookApi.getInstance().wellChosenMale(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HomePageRecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageRecommendEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showWellChosenMale(bean);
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
    public void getWellChosenFemale(Map<String, String> params) {
        // Same again for the female endpoint, delivered to showWellChosenFemale.
        Observable<HomePageRecommendEntity> observable = BookApi.getInstance().wellChosenFemale(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HomePageRecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageRecommendEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showWellChosenFemale(bean);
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
    public void getCompletePage(Map<String, String> params) {
        // The complete page shares showWellChosen with the featured page. If both are requested,
        // the view receives both through the same call in arrival order, so it must know which one
        // it asked for.
        Observable<HomePageRecommendEntity> observable = BookApi.getInstance().completePage(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HomePageRecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageRecommendEntity bean) {
                        if (bean.isSuccess()) {
                            mView.showWellChosen(bean);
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
    public void getFreePage(Map<String, String> params) {
        // The free page comes back as a FreeRecommendEntity rather than a HomePageRecommendEntity,
        // so the view's showWellChosen must accept this type too.
        Observable<FreeRecommendEntity> observable = BookApi.getInstance().freePage(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FreeRecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FreeRecommendEntity bean) {
                        if (bean.isSuccess()) {
                            // Like the other shared pages, the whole entity is handed over, and a
                            // failed answer never reaches the view.
                            mView.showWellChosen(bean);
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
    public void getManitoPage(Map<String, String> params) {
        // Same as getCompletePage but for the manito endpoint, again answering through
        // showWellChosen.
        Observable<HomePageRecommendEntity> observable = BookApi.getInstance().manitoPage(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<HomePageRecommendEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HomePageRecommendEntity bean) {
                        if (bean.isSuccess()) {
                            // This answer cannot be told apart from the featured, complete or free
                            // page by the call it arrives through.
                            mView.showWellChosen(bean);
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
