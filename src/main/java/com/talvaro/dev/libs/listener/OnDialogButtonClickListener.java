package com.talvaro.dev.libs.listener;

/**
 * The two buttons of a confirm dialog.
 */
public interface OnDialogButtonClickListener {

    void onDialogConfirmClick();

    void onDialogCancelClick();
}
