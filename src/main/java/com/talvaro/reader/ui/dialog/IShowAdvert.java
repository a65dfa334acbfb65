package com.talvaro.reader.ui.dialog;

import android.graphics.drawable.Drawable;

/**
 * showAdvertDialog receives null when the advert config comes back null.
 */
public interface IShowAdvert {

    /**
     * 展示活动弹窗的接口
     * @param resource
     */
    void showAdvertDialog(Drawable resource);


    /**
     * 展示dialog的状态
     * @param status
     */
    void dialogDismiss(DialogStatus status);
}
