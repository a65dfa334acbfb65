/*
 * Groups the account operations of one presenter behind a single view: profile edits, password
 * change and recovery, verification codes, binding checks, account and phone binding, avatar
 * upload, preferences and several login and registration forms. All results share the generic
 * onSuccess, whose int type is the only part of the signature that tells which request the data
 * belongs to and how to read it.
 */
package com.talvaro.reader.ui.contract;

import com.talvaro.dev.libs.base.rx.BaseContract;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {
    interface Presenter extends BaseContract.BasePresenter {
        void editUserInfo(Map<String, String> map);
        void getUserInfo(Map<String, String> map);
        void changePassword(Map<String, String> map);
        void findPassWord(Map<String, String> map);
        void cancelMonthlyPay(Map<String, String> map);
        void getVerifyCode(Map<String, String> map);
        void checkBind(Map<String, String> map);
        void  bindAccount(Map<String, String> map);
        void  bindPhone(Map<String, String> map);
        /**
         * The only method here that sends more than string pairs: the avatar travels as a
         * multipart part next to the parameter map.
         */
        void uploadAvatar(Map<String, String> map, MultipartBody.Part part);
        void SetPreference(Map<String, String> map);// 偏好设置
        void login(Map<String, String> map);
        void register(Map<String, String> map);
        void firstLogin(Map<String, String> map);
        void verigyLogin(Map<String, String> map);
        void getActivityStatus(Map<String, String> map);
        void thirdLogin(Map<String, String> map);
    }

    interface View extends BaseContract.BaseView {
        <T> void onSuccess(T data, int type);
        /**
         * Failures carry both a status code and the request type, so they can be told apart the
         * same way successes are.
         */
        void onFailStatus(int status, int requestType);
    }
}
