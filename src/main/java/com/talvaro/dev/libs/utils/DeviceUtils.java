package com.talvaro.dev.libs.utils;

import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Identifiers of this device sent with requests.
 */
public class DeviceUtils {

    /**
     * The system's id of this device for this app; "" when the system has none (callers put it
     * into request parameters, which take no null).
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppUtils.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi interface's hardware address ("aa:bb:..."), or null when there is none.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.e("DeviceUtils", "mac: " + e);
        }
        return null;
    }
}
