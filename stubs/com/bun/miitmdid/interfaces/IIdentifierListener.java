// Plain stand-in for the device-identifier (OAID) SDK's result listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
