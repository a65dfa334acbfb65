// Plain stand-in for the device-identifier (OAID) SDK: this device has no identifier service.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int DEVICE_NOT_SUPPORTED = 1;

    /** Tells the listener at once that no id is supported (no supplier) and returns DEVICE_NOT_SUPPORTED. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return DEVICE_NOT_SUPPORTED;
    }
}
