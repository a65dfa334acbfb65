package com.talvaro.reader.ui.dialog;

/**
 * Reported through IShowAdvert.dialogDismiss: first closing is in progress, then it is closed.
 */
public enum DialogStatus {
    IS_CLOSING,//正在关闭
    IS_CLOSED//已经关闭
}
