package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of api/android/pay/init: the pay channels the server offers (Constant.RECHARGE_TYPE_*).
 */
public class PaymentEntity extends BaseEntity {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
