/*
 * Envelope of the recharge amount list: data holds MoneyItem entries, one per amount offered, and
 * is null until set.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * 充值金额列表 (api/Pay/MoneyList).
 */
public class RechargeInfoEntity extends BaseEntity {

    private List<MoneyItem> data;

    public List<MoneyItem> getData() {
        return data;
    }

    public void setData(List<MoneyItem> data) {
        this.data = data;
    }
}
