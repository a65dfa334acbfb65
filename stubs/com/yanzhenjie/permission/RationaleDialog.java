// Replacement of AndPermission's rationale dialog: explains the request and lets the user go on or cancel.
package com.yanzhenjie.permission;

import android.app.AlertDialog;
import android.content.Context;

public class RationaleDialog {

    private final AlertDialog.Builder builder;

    RationaleDialog(Context context, final Rationale rationale) {
        builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("此功能需要您授予相应权限，是否继续？")
                .setPositiveButton("继续", (dialog, which) -> rationale.resume())
                .setNegativeButton("取消", (dialog, which) -> rationale.cancel());
    }

    public void show() {
        builder.show();
    }
}
