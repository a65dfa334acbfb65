/*
 * Two int balances with no logic. UserInfo.UserMoney and UserConsumeInfo carry balances as strings
 * instead, so values moved between them need converting.
 */
package com.talvaro.reader.bean;

/**
 * The listener's balance: amount and book coupons.
 */
public class UserData {

    private int amount;

    private int book_coupons;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBook_coupons() {
        return book_coupons;
    }

    public void setBook_coupons(int book_coupons) {
        this.book_coupons = book_coupons;
    }
}
