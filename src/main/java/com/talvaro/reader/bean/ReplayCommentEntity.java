/*
 * Response of the reply list call: BaseEntity carries the envelope, and data holds the replies in
 * the order the list received them.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 回复列表 (api/OperationCenter/GetReplyList).
 */
public class ReplayCommentEntity extends BaseEntity {

    private List<ReplayComment> data;

    public List<ReplayComment> getData() {
        return data;
    }

    public void setData(List<ReplayComment> data) {
        this.data = data;
    }
}
