/*
 * Stores the logged-in user's profile fields in shared preferences and wipes them with local
 * caches on logout, posting EventBus messages after each change so other screens can refresh. One
 * instance is created lazily through a holder class.
 */
package com.talvaro.reader.manager;

import com.talvaro.dev.libs.base.eventbus.MessageEvent;
import com.talvaro.dev.libs.utils.SharedPreferencesUtil;
import com.talvaro.reader.bean.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {
    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return LoginManagerHolder.instance;
    }

    private static class LoginManagerHolder {
        private static final UserInfoManager instance = new UserInfoManager();
    }

    public void saveUserInfo(UserInfoEntity entity) {

        // entity.getData() must be non-null, since each field below is read from it; only the
        // token comes from the entity itself.
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", entity.getData().isGender());
        SharedPreferencesUtil.getInstance().putString("nickName", entity.getData().getNickName());
        SharedPreferencesUtil.getInstance().putString("uid", entity.getData().getUid());
        SharedPreferencesUtil.getInstance().putString("avatar", entity.getData().getAvatar());
        SharedPreferencesUtil.getInstance().putString("account", entity.getData().getAccount());
        SharedPreferencesUtil.getInstance().putString("phone", entity.getData().getMob());
        SharedPreferencesUtil.getInstance().putString("token", entity.getToken());
        SharedPreferencesUtil.getInstance().putBoolean("is_bind", entity.getData().isHasBindMob());
        SharedPreferencesUtil.getInstance().putString("encryptFlag", entity.getData().getEncryptFlag());
        // Events go out only after every preference is written, so subscribers that read
        // preferences on receipt see the new values.
        EventBus.getDefault().post(new MessageEvent("RefreshLoginIn"));
        EventBus.getDefault().post(new MessageEvent("intentSign"));
    }

    public void clearUserInfo() {
        /**清空私密文件夹中的所有文件*/
        CollectionsManager.getInstance().clear();
        // Together with the collection clear above, these cache clears run before any user key is
        // reset and before the logout event is posted.
        CacheManager.getInstance().clearBookContent();
        CacheManager.getInstance().clearCache(true, true);

        //清空用户信息
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", false);
        SharedPreferencesUtil.getInstance().putString("nickName", "");
        SharedPreferencesUtil.getInstance().putString("uid", "");
        SharedPreferencesUtil.getInstance().putString("avatar", "");
        SharedPreferencesUtil.getInstance().putString("account", "");
        SharedPreferencesUtil.getInstance().putString("phone", "");
        SharedPreferencesUtil.getInstance().putString("token", "");
        SharedPreferencesUtil.getInstance().putBoolean("is_bind", false);
        // platformName and preference are reset here although saveUserInfo never writes them, so
        // values stored elsewhere are also cleared on logout.
        SharedPreferencesUtil.getInstance().putString("platformName", "");
        SharedPreferencesUtil.getInstance().putString("preference", "");
        SharedPreferencesUtil.getInstance().putString("encryptFlag", "");
        EventBus.getDefault().post(new MessageEvent("RefreshLoginOut"));
        EventBus.getDefault().post(new MessageEvent("intentSign"));
    }
}
