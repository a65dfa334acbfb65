/*
 * Envelope for the login tip answer; data holds a LoginTipInfo, a class that declares no fields of
 * its own.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 登录提示 (api/v2/PersonalCenter/LoginTip).
 */
public class LoginTipEntity extends BaseEntity {

    private LoginTipInfo data;

    public LoginTipInfo getData() {
        return data;
    }

    public void setData(LoginTipInfo data) {
        this.data = data;
    }
}
