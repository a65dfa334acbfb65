// Plain stand-in for the device-identifier (OAID) SDK's supplier of ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
