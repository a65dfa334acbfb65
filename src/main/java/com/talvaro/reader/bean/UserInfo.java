/*
 * The signed-in user's profile, with its balances in the nested UserMoney and the activity banner
 * switch in ActivityInfoBean. All fields are plain and unchecked. The boolean fields keep an is
 * prefix in the field name while their setters drop it, so the JSON key follows the field name,
 * for example isHasBindMob.
 */
package com.talvaro.reader.bean;

import java.util.List;

/**
 * 用户信息. The app also hands it between screens as JSON, so the field names are its format.
 */
public class UserInfo {

    private boolean isGender;

    private String nickName;

    private String uid;

    private String avatar;

    private String account;

    /**
     * Independent of isHasBindMob; nothing here keeps the two in step, so a number can be present
     * while the flag is false, or the other way round.
     */
    private String mob;

    private boolean isHasBindMob;

    /**
     * The oType codes of the third-party accounts bound to this user, as thirdLogin codes them
     * (api/PersonalCenter/OAuthCheck).
     */
    private List<String> binds;

    /**
     * Stored and returned as the string received; this class does not interpret it.
     */
    private String encryptFlag;

    private String integration;

    /**
     * Named data but holds the UserMoney balances; it is distinct from the data field of
     * UserInfoEntity, which holds this whole UserInfo.
     */
    private UserMoney data;

    /**
     * Null until set, in which case getActivityInfo().getBanner() throws NullPointerException.
     */
    private ActivityInfoBean activityInfo;

    public boolean isGender() {
        return isGender;
    }

    public void setGender(boolean gender) {
        isGender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public boolean isHasBindMob() {
        return isHasBindMob;
    }

    public void setHasBindMob(boolean hasBindMob) {
        isHasBindMob = hasBindMob;
    }

    public List<String> getBinds() {
        return binds;
    }

    public void setBinds(List<String> binds) {
        this.binds = binds;
    }

    public String getEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(String encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public UserMoney getData() {
        return data;
    }

    public void setData(UserMoney data) {
        this.data = data;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    /**
     * Balances as the server sends them (strings), and the free reading offer.
     */
    public static class UserMoney {

        /**
         * Both money fields are strings here, while UserData keeps int amounts. Parse before
         * comparing, because as text "9" sorts after "10".
         */
        private String vipMoney;

        private String extcredits2;

        /**
         * These are strings here, while TicketInfo holds ticketCount and todayRecomm as ints.
         */
        private String ticketCount;

        private String todayRecomm;

        /**
         * Nothing links this count to isShowFreelyButton, so a count of 0 alongside a true flag is
         * stored as given.
         */
        private int remainFreelyTimes;

        private boolean isShowFreelyButton;

        public String getVipMoney() {
            return vipMoney;
        }

        public void setVipMoney(String vipMoney) {
            this.vipMoney = vipMoney;
        }

        public String getExtcredits2() {
            return extcredits2;
        }

        public void setExtcredits2(String extcredits2) {
            this.extcredits2 = extcredits2;
        }

        public String getTicketCount() {
            return ticketCount;
        }

        public void setTicketCount(String ticketCount) {
            this.ticketCount = ticketCount;
        }

        public String getTodayRecomm() {
            return todayRecomm;
        }

        public void setTodayRecomm(String todayRecomm) {
            this.todayRecomm = todayRecomm;
        }

        public int getRemainFreelyTimes() {
            return remainFreelyTimes;
        }

        public void setRemainFreelyTimes(int remainFreelyTimes) {
            this.remainFreelyTimes = remainFreelyTimes;
        }

        public boolean isShowFreelyButton() {
            return isShowFreelyButton;
        }

        public void setShowFreelyButton(boolean showFreelyButton) {
            isShowFreelyButton = showFreelyButton;
        }
    }

    /**
     * Whether the reader shows the activity banner.
     */
    public static class ActivityInfoBean {

        /**
         * Independent of banner: banner can be null whether isShow is true or false, because the
         * class ties the two together in no way.
         */
        private boolean isShow;

        private BannerData banner;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        public BannerData getBanner() {
            return banner;
        }

        public void setBanner(BannerData banner) {
            this.banner = banner;
        }
    }
}
