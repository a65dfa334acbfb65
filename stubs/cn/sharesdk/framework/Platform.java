// Plain stand-in for the sign-in SDK's Platform: a third-party sign-in that completes on the device itself.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * showUser(null) signs the device's user in: on the main thread it reports onComplete with a PlatformDb holding
 * a user id (the open id) and a union id that stay the same for this platform on this device (made once and
 * kept in the app's SharedPreferences file "sign_in_stand_in"), a fresh token, a user name and an empty icon
 * (no gender). The client counts as installed; nothing leaves the device.
 */
public class Platform {

    public static final int ACTION_USER_INFO = 8;

    private static final String PREFERENCES = "sign_in_stand_in";

    private final String name;
    private PlatformDb db;
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(String name) {
        this.name = name;
        db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
        db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences preferences = application().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String userId = stableId(preferences, name + ".userID");
            db.put("userID", userId);
            db.put("unionid", stableId(preferences, name + ".unionid"));
            db.put("token", UUID.randomUUID().toString().replace("-", ""));
            db.put("nickname", "用户" + userId.substring(userId.length() - 6));
            db.put("icon", "");
            authorized = true;
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFO, new HashMap<String, Object>(db.values()));
            }
        });
    }

    /**
     * The running application, taken from the framework: the app calls MobSDK.init only after the user agreed to
     * the third-party SDKs, which nothing in the app records yet, so the sign-in cannot wait for it.
     */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String stableId(SharedPreferences preferences, String key) {
        String id = preferences.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, id).apply();
        }
        return id;
    }
}
