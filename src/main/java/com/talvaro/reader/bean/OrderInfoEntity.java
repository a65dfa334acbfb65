package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/Pay/Confirm: the order the server created (it stays unpaid until a payment is
 * reported for it) and the address the payment app opens to pay it.
 */
public class OrderInfoEntity extends BaseEntity {

    private String orderId;

    private String payUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
