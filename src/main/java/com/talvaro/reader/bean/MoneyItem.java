/*
 * One recharge option in RechargeInfoEntity's list: the amount as a string, its bonus texts, a
 * free mark, and flags for selection, recommendation and first payment.
 */
package com.talvaro.reader.bean;

/**
 * A recharge amount; cionsTxt and giveTxt are the bonus texts, never null.
 */
public class MoneyItem {

    /**
     * Selection state that the screen flips with setChecked; nothing here keeps a single item of a
     * list checked.
     */
    private boolean isChecked;

    private boolean isRecommend;

    /**
     * The amount is held as a String, so any arithmetic on it needs parsing first.
     */
    private String value;

    private String cionsTxt;

    private String giveTxt;

    private boolean isFirstPay;

    /**
     * A free text tag kept exactly as it was set.
     */
    private String mark;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Named setChecked without "is", matching the isChecked getter under the usual boolean bean
     * naming.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCionsTxt() {
        return cionsTxt;
    }

    public void setCionsTxt(String cionsTxt) {
        this.cionsTxt = cionsTxt;
    }

    public String getGiveTxt() {
        return giveTxt;
    }

    public void setGiveTxt(String giveTxt) {
        this.giveTxt = giveTxt;
    }

    public boolean isFirstPay() {
        return isFirstPay;
    }

    public void setFirstPay(boolean firstPay) {
        isFirstPay = firstPay;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
