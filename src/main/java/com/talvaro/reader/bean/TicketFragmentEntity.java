/*
 * Response listing coupon grants: BaseEntity carries the envelope, and data holds a list of
 * DataBean rows in the order received.
 */
package com.talvaro.reader.bean;

import com.talvaro.reader.bean.base.BaseEntity;

import java.util.List;

/**
 * Answer of api/PersonalCenter/GetBookCoupons: the coupons the user got, newest first.
 */
public class TicketFragmentEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * What the coupons were got for, how many, and when.
     */
    public static class DataBean {

        private String title;

        /**
         * A whole count of coupons held as an int, unlike the string balances in TicketData.
         */
        private int amount;

        /**
         * Kept as the received string; nothing here parses it, so any date handling falls to the
         * caller.
         */
        private String addTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
