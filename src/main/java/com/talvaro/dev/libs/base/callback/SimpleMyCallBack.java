package com.talvaro.dev.libs.base.callback;

import com.talvaro.dev.libs.base.exception.HttpExceptionEntity;
import com.talvaro.dev.libs.utils.LogUtils;
import com.talvaro.dev.libs.utils.ToastUtils;

/**
 * Result callback of one request. A failed request is logged and its message shown.
 */
public abstract class SimpleMyCallBack<T> {

    public abstract void onNext(T t);

    public void onError(HttpExceptionEntity e) {
        LogUtils.e("http", e.getCode() + " " + e.getMessage());
        ToastUtils.showSingleToast(e.getMessage());
    }

    public void onCompleted() {
    }
}
