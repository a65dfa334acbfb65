/*
 * Response of the gift, recommend and month ticket panel call, with the UserConsumeInfo payload in
 * data under BaseEntity's envelope.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * 打赏/推荐/月票面板 (api/OperationCenter/OperInit).
 */
public class UserConsumeEntity extends BaseEntity {

    private UserConsumeInfo data;

    public UserConsumeInfo getData() {
        return data;
    }

    public void setData(UserConsumeInfo data) {
        this.data = data;
    }
}
