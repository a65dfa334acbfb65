/*
 * Asks the MdidSdkHelper SDK for device identifiers, with this object as the listener. When the
 * SDK reports back through OnSupport, the OAID is taken from the supplier and handed to the
 * AppIdsUpdater given to the constructor.
 */
package com.talvaro.reader.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OAIDHelper implements IIdentifierListener {

    private final AppIdsUpdater _listener;

    public OAIDHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        CallFromReflect(cxt);
    }

    /**
     * The int that InitSdk returns is passed back here, but getDeviceIds drops it.
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // With no supplier there is no OAID, so the listener is not called.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (_listener != null)
            _listener.OnIdsAvalid(oaid);
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
