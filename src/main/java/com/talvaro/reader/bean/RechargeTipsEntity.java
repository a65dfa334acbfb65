package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

/**
 * Answer of api/Pay/NoticeOfPay for one order: whether it has been paid.
 */
public class RechargeTipsEntity extends BaseEntity {

    private boolean isPaid;

    public boolean isPaid() {
        return isPaid;
    }

    public void setPaid(boolean paid) {
        isPaid = paid;
    }
}
