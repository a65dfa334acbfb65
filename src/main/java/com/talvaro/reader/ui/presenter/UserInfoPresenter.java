/*
 * Sends account requests through BookApi and reports each outcome to one shared view through two
 * callbacks, onSuccess and onFailStatus, each tagged with a fixed type number so the view can tell
 * the answers apart. Every method builds the same RxJava chain, registers it through addSubscribe,
 * and treats isSuccess as the split between an accepted answer and a server rejection. Transport
 * errors go to the base callback's onError. Only firstLogin touches state outside the view, a
 * stored preference flag, and some methods run without showLoading.
 */
package com.talvaro.reader.ui.presenter;

import com.talvaro.dev.libs.base.callback.SimpleMyCallBack;
import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.base.rx.RxPresenter;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.dev.libs.utils.ToastUtils;
import com.talvaro.reader.api.BookApi;
import com.talvaro.reader.bean.FirstLoginEntity;
import com.talvaro.reader.bean.UserInfoEntity;
import com.talvaro.reader.bean.base.BaseEntity;
import com.talvaro.reader.ui.contract.UserInfoContract;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the account requests: registration, login, user info, passwords, bindings, avatar
 * and preferences.
 */
public class UserInfoPresenter extends RxPresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    // Result types of onSuccess and onFailStatus: 0 register, 1 getVerifyCode, 2 login, 3 getUserInfo,
    // 4 editUserInfo, 5 thirdLogin, 6 changePassword, 7 findPassWord, 8 cancelMonthlyPay, 9 checkBind,
    // 10 bindAccount, 11 bindPhone, 12 getActivityStatus (its UserInfo data), 13 uploadAvatar,
    // 14 firstLogin, 15 SetPreference, 16 verigyLogin. Every other type gets the whole answer;
    // onFailStatus gets the server's code.

    public UserInfoPresenter(UserInfoContract.View mView) {
        // Hands the view to the base presenter; every request method below reports to it through
        // mView.
        super(mView);
    }

    /**
     * Edits the profile. Loading is shown first, and the server's returned UserInfoEntity, not the
     * submitted params, is what reaches onSuccess with type 4.
     */
    @Override
    public void editUserInfo(Map<String, String> params) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().editUserInfo(params);

        // observeOn moves onNext to the main thread, which the toast and view calls need.
        // subscribeOn and unsubscribeOn keep the request and its teardown on the IO scheduler.
        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<UserInfoEntity>() {

                    // Only the base callback runs here, so a network or HTTP failure produces
                    // neither onSuccess nor onFailStatus from this presenter.
                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UserInfoEntity bean) {
                        // A rejection arrives as a normal answer through onNext, not through
                        // onError, so it needs this branch.
                        if (bean.isSuccess()) {
                            mView.onSuccess(bean, 4);
                        } else {
                            // The toast shows the server's message before onFailStatus runs. The
                            // view receives only the code, as onFailStatus(code, 4) after a
                            // rejected edit.
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 4);
                        }
                    }

                    // Adds nothing to the base behaviour; unlike RankListPresenter, this class
                    // sends the view no completion call.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Fetches user info without showLoading, so the request runs with no loading state from this
     * presenter. An accepted answer reaches onSuccess as the whole UserInfoEntity with type 3.
     */
    @Override
    public void getUserInfo(Map<String, String> params) {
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
                        // A rejection still toasts its message even though no loading was shown,
                        // and then calls onFailStatus(code, 3).
                        if (bean.isSuccess()) {
                            mView.onSuccess(bean, 3);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 3);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Changes the password. The answer is a plain BaseEntity, so onSuccess with type 6 carries no
     * user fields, only the base answer.
     */
    @Override
    public void changePassword(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().changePassword(params);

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
                            mView.onSuccess(bean, 6);
                        } else {
                            // A rejected change toasts the server's message and then calls
                            // onFailStatus(code, 6); the entered passwords are not touched here.
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 6);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Runs password recovery with the given params. It shows loading and reports type 7, with a
     * BaseEntity answer on success.
     */
    @Override
    public void findPassWord(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().findPassWord(params);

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
                            mView.onSuccess(bean, 7);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 7);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Cancels the monthly payment. It shows loading, and on success the view gets the BaseEntity
     * with type 8; a rejection yields onFailStatus(code, 8).
     */
    @Override
    public void cancelMonthlyPay(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().cancelMonthlyPay(params);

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
                            mView.onSuccess(bean, 8);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 8);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Requests a verification code. It shows loading, and type 1 marks the result, so a view that
     * also runs login or register on the same callbacks can tell the answers apart.
     */
    @Override
    public void getVerifyCode(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().getVerifyCode(params);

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
                            mView.onSuccess(bean, 1);
                        } else {
                            // On rejection the view learns only the code through
                            // onFailStatus(code, 1); the message itself appears only in the toast.
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 1);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Checks the binding state without showLoading. The UserInfoEntity answer goes to onSuccess
     * with type 9, so the view reads the binding details from that entity.
     */
    @Override
    public void checkBind(Map<String, String> params) {
        Observable<UserInfoEntity> observable = BookApi.getInstance().checkBind(params);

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
                            mView.onSuccess(bean, 9);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 9);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Binds an account. It shows loading and returns a UserInfoEntity, so onSuccess with type 10
     * carries the updated user, not just a status.
     */
    @Override
    public void bindAccount(Map<String, String> params) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().bindAccount(params);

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
                            mView.onSuccess(bean, 10);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 10);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Binds a phone number. Unlike bindAccount, the answer is a BaseEntity, so onSuccess with type
     * 11 carries no user data.
     */
    @Override
    public void bindPhone(Map<String, String> params) {
        mView.showLoading();
        Observable<BaseEntity> observable = BookApi.getInstance().bindPhone(params);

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
                            mView.onSuccess(bean, 11);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 11);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Uploads an avatar. The multipart part goes to BookApi beside the params without being read
     * here, and the UserInfoEntity answer reaches onSuccess with type 13.
     */
    @Override
    public void uploadAvatar(Map<String, String> params, MultipartBody.Part part) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().uploadAvatar(params, part);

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
                            mView.onSuccess(bean, 13);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 13);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Saves the user's preferences without showLoading. A BaseEntity answer is reported with type
     * 15, and a rejection is still toasted.
     */
    @Override
    public void SetPreference(Map<String, String> params) {
        Observable<BaseEntity> observable = BookApi.getInstance().setPreference(params);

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
                            mView.onSuccess(bean, 15);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 15);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Logs in with the given params. It shows loading, and an accepted answer gives
     * onSuccess(bean, 2) with the UserInfoEntity; a rejection toasts, then calls
     * onFailStatus(code, 2).
     */
    @Override
    public void login(Map<String, String> params) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().login(params);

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
                            mView.onSuccess(bean, 2);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 2);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Registers a new account. It shows loading and reports type 0 with the returned
     * UserInfoEntity on success.
     */
    @Override
    public void register(Map<String, String> params) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().register(params);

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
                            mView.onSuccess(bean, 0);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 0);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Sends the first-login request without showLoading. Its answer type is FirstLoginEntity, the
     * only one of its kind in this class, and it is reported with type 14.
     */
    @Override
    public void firstLogin(Map<String, String> params) {
        Observable<FirstLoginEntity> observable = BookApi.getInstance().firstLogin(params);

        addSubscribe(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMySubscriber(new SimpleMyCallBack<FirstLoginEntity>() {

                    @Override
                    public void onError(HttpExceptionEntity e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(FirstLoginEntity bean) {
                        // The flag is written before onSuccess(bean, 14), so the view already
                        // finds isFirstLogin false when it reacts. A rejected answer leaves the
                        // stored value unchanged.
                        if (bean.isSuccess()) {
                            // The first-login request is sent once; later logins skip it.
                            SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
                            mView.onSuccess(bean, 14);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 14);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * verigyLogin sends its params to BookApi's verifyLogin. It shows loading, and the
     * UserInfoEntity answer is reported with type 16.
     */
    @Override
    public void verigyLogin(Map<String, String> params) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().verifyLogin(params);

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
                            mView.onSuccess(bean, 16);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 16);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Reads the activity status without showLoading.
     */
    @Override
    public void getActivityStatus(Map<String, String> params) {
        Observable<UserInfoEntity> observable = BookApi.getInstance().getActivityStatus(params);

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
                            // This is the only call here that unwraps the answer: bean.getData()
                            // is passed as returned, so view code for type 12 must expect that
                            // data object rather than a UserInfoEntity.
                            mView.onSuccess(bean.getData(), 12);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 12);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }

    /**
     * Logs in through a third-party account. It shows loading, and the returned UserInfoEntity is
     * reported with type 5, so the view can handle it apart from the password login's type 2.
     */
    @Override
    public void thirdLogin(Map<String, String> params) {
        mView.showLoading();
        Observable<UserInfoEntity> observable = BookApi.getInstance().thirdLogin(params);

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
                            mView.onSuccess(bean, 5);
                        } else {
                            ToastUtils.showSingleToast(bean.getMessage());
                            mView.onFailStatus(bean.getCode(), 5);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                })));
    }
}
