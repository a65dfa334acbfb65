/*
 * A singleton factory of two-button dialogs. Both public methods look up texts in string resources
 * and pass them to createDialog. That method fills one shared layout and makes each button dismiss
 * the dialog first and then call the listener. The caller receives the Dialog and calls show()
 * itself.
 */
package com.talvaro.dev.libs.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.talvaro.dev.libs.listener.OnDialogButtonClickListener;
import com.talvaro.reader.R;

/**
 * Builds (does not show) the app's two-button confirm dialogs. Either button closes the dialog.
 */
public class DialogManager {

    private static final DialogManager sInstance = new DialogManager();

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return sInstance;
    }

    public Dialog initDialog(Context context, String message, OnDialogButtonClickListener listener) {
        // The cancel label is passed before the confirm label, matching the parameter order of
        // createDialog.
        return createDialog(context, message, context.getString(R.string.libs_dialog_cancel),
                context.getString(R.string.libs_dialog_confirm), listener);
    }

    /**
     * Offers the audio edition of the book: confirm opens it, cancel reads the text aloud.
     */
    public Dialog initListenDialog(Context context, OnDialogButtonClickListener listener) {
        return createDialog(context, context.getString(R.string.libs_dialog_listen_message),
                context.getString(R.string.libs_dialog_listen_cancel),
                context.getString(R.string.libs_dialog_listen_confirm), listener);
    }

    private Dialog createDialog(Context context, String message, String cancelText, String confirmText,
                                final OnDialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_manager_confirm);
        ((TextView) dialog.findViewById(R.id.dialog_message_tv)).setText(message);
        // These ids must exist in dialog_manager_confirm, or findViewById returns null and setText
        // throws.
        TextView cancelTv = dialog.findViewById(R.id.dialog_cancel_tv);
        TextView confirmTv = dialog.findViewById(R.id.dialog_confirm_tv);
        cancelTv.setText(cancelText);
        confirmTv.setText(confirmText);
        // The listener must not be null. The dialog is dismissed before the callback, so the
        // listener runs with the dialog already closed and can open another one.
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDialogCancelClick();
        });
        confirmTv.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onDialogConfirmClick();
        });
        return dialog;
    }
}
