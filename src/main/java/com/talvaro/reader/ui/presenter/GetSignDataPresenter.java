/*
 * Requests the sign-in data through BookApi.getSignData and hands the reply's data to the view's
 * showSignData. The request runs on the io scheduler and its callbacks on the Android main thread.
 * A reply that is not a success shows its message as a toast and the view receives nothing;
 * failures and completion add no view calls of their own.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.NewSignDataEntity;
import com.talvaro.reader.ui.contract.GetSignDataContract;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the sign-in data shown on the bookshelf.
 */
public class GetSignDataPresenter extends RxPresenter<GetSignDataContract.View> implements GetSignDataContract.Presenter {

    public GetSignDataPresenter(GetSignDataContract.View mView) {
        super(mView);
    }

    @Override
    public void getSignData(Map<String, String> params) {
        // The params map is passed through unchanged; this presenter reads no key from it.
        Observable<NewSignDataEntity> observable = BookApi.getInstance().getSignData(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<NewSignDataEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        // Only the base handling runs on failure; no view method is called from
                        // here.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(NewSignDataEntity bean) {
                        if (bean.isSuccess()) {
                            // Only bean.getData() goes to the view, without a null check in this
                            // presenter.
                            mView.showSignData(bean.getData());
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // No view call here, so a view waiting for this request hears back only
                        // through showSignData.
                        super.onCompleted();
                    }
                })));
    }
}
