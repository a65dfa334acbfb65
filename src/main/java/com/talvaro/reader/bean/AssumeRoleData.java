/*
 * Plain holder for temporary storage credentials: a key id, a secret, a security token, a region
 * and an expiry, each exposed through a getter and setter with no checks.
 */
package com.talvaro.reader.bean;

/**
 * Temporary storage credentials of the audio player; the keys are capitalised as the app
 * caches them. Expiration is in epoch seconds.
 */
public class AssumeRoleData {

    private String AccessKeyId;

    private String AccessKeySecret;

    private String SecurityToken;

    private String RegionId;

    /**
     * Epoch seconds, so compare it with the current time in seconds, such as
     * System.currentTimeMillis() / 1000, not with milliseconds.
     */
    private long Expiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public long getExpiration() {
        return Expiration;
    }

    public void setExpiration(long expiration) {
        Expiration = expiration;
    }
}
