// Replacement of the AndPermission runtime-permission helper (called members only), over ActivityCompat.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static RationaleDialog rationaleDialog(Context context, Rationale rationale) {
        return new RationaleDialog(context, rationale);
    }

    /**
     * All asked permissions granted: the activity's PermissionYes(requestCode) method gets them; otherwise its
     * PermissionNo(requestCode) method gets the refused ones.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callBack(activity, requestCode, PermissionYes.class, granted);
        } else {
            callBack(activity, requestCode, PermissionNo.class, denied);
        }
    }

    /** Calls the target's methods (private ones too, in its class and superclasses) marked with the annotation for this request code. */
    static void callBack(Object target, int requestCode, Class<? extends Annotation> annotation, List<String> permissions) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation mark = method.getAnnotation(annotation);
                if (mark == null) {
                    continue;
                }
                int code = mark instanceof PermissionYes ? ((PermissionYes) mark).value() : ((PermissionNo) mark).value();
                if (code != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target, permissions);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
