/*
 * Wraps a list of FansInfo in the BaseEntity envelope. data stays null until set, so check it
 * before iterating.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 粉丝/打赏榜 (api/OperationCenter/RankOfReward).
 */
public class FansInfoEntity extends BaseEntity {

    private List<FansInfo> data;

    public List<FansInfo> getData() {
        return data;
    }

    public void setData(List<FansInfo> data) {
        this.data = data;
    }
}
