/*
 * Builds a new parameter map on each call from several sources. Channel, app version and package
 * name come from manager singletons, and the timestamp is the current time in milliseconds.
 * Platform is a fixed value. Token, uid, imei and oaid are read from shared preferences,
 * defaulting to empty strings. MAC address and device id come from device utilities.
 */
package com.talvaro.reader.bean.base;

import android.util.ArrayMap;

import com.talvaro.dev.libs.utils.AppUtils;
import com.talvaro.dev.libs.utils.DeviceUtils;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.manager.ApkManager;
import com.talvaro.reader.manager.ChannelConfigManager;

import java.util.Map;

//基本参数
public class AbsHashParams {

    public static Map<String  ,String> getMap(){
        // Initial capacity 24 leaves room above the eleven entries put below.
        Map<String ,String> map=new ArrayMap<>(24);
        map.put("channel_id",ChannelConfigManager.getInstance().getChannelId());
        map.put("app_version",ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        map.put("timestamp",String.valueOf(System.currentTimeMillis()));
        map.put("pkgname",ApkManager.getInstance().getPackageName(AppUtils.getAppContext()));
        map.put("platform","Android");
        map.put("token", SharedPreferencesUtil.getInstance().getString("token", ""));
        map.put("uid", SharedPreferencesUtil.getInstance().getString("uid", ""));

        // A null MAC address is stored as an empty string, so the mac key never maps to null;
        // device_id is stored as returned.
        String theMac = DeviceUtils.getMacAddress();
        map.put("mac", theMac == null ? "" : theMac) ;
        map.put("device_id", DeviceUtils.getDeviceId());
        map.put("imei", SharedPreferencesUtil.getInstance().getString("imei", ""));
        map.put("oaid", SharedPreferencesUtil.getInstance().getString("oaid", ""));
        return map;
    }
}
