// Replacement of AndPermission's permission request builder, over ActivityCompat.requestPermissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * send(): when every permission is already granted the PermissionYes method gets them at once; otherwise the
 * missing ones are asked for, after the rationale listener when the user has refused one of them before.
 * The system's answer arrives in the activity's onRequestPermissionsResult, which hands it to
 * AndPermission.onRequestPermissionsResult.
 */
public class Request {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private RationaleListener rationaleListener;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    public void send() {
        final List<String> denied = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (denied.isEmpty()) {
            AndPermission.callBack(activity, requestCode, PermissionYes.class, Arrays.asList(permissions));
            return;
        }
        Rationale rationale = new Rationale() {
            @Override
            public void resume() {
                ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
            }

            @Override
            public void cancel() {
                AndPermission.callBack(activity, requestCode, PermissionNo.class, denied);
            }
        };
        if (refusedBefore && rationaleListener != null) {
            rationaleListener.showRequestPermissionRationale(requestCode, rationale);
        } else {
            rationale.resume();
        }
    }
}
