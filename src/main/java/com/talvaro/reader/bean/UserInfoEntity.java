/*
 * Response carrying a UserInfo in data under BaseEntity's envelope, with the session token beside
 * it.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 用户信息; token sits next to data.
 */
public class UserInfoEntity extends BaseEntity {

    private UserInfo data;

    /**
     * A sibling of data rather than part of UserInfo, so keeping only the UserInfo loses the
     * token.
     */
    private String token;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
