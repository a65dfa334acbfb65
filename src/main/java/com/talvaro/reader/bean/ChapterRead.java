/*
 * Plain bean with five independent fields. Nothing checks that the chapter list and the pay page
 * agree, so a caller must handle chapter being null or empty and payPage being null.
 */
package com.talvaro.reader.bean;

import java.util.List;

/**
 * The requested chapters, their pay page and the reader's balance.
 */
public class ChapterRead {

    private List<ChapterContents> chapter;

    private PayPageData payPage;

    /**
     * vipMoney and extcredits2 are separate ints that default to 0, so a missing value cannot be
     * told apart from a real zero balance.
     */
    private int vipMoney;

    private int extcredits2;

    /**
     * Named isNeedGuestLogin with accessors isNeedGuestLogin() and setNeedGuestLogin(); false by
     * default.
     */
    private boolean isNeedGuestLogin;

    public List<ChapterContents> getChapter() {
        return chapter;
    }

    public void setChapter(List<ChapterContents> chapter) {
        this.chapter = chapter;
    }

    public PayPageData getPayPage() {
        return payPage;
    }

    public void setPayPage(PayPageData payPage) {
        this.payPage = payPage;
    }

    public int getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(int vipMoney) {
        this.vipMoney = vipMoney;
    }

    public int getExtcredits2() {
        return extcredits2;
    }

    public void setExtcredits2(int extcredits2) {
        this.extcredits2 = extcredits2;
    }

    public boolean isNeedGuestLogin() {
        return isNeedGuestLogin;
    }

    public void setNeedGuestLogin(boolean needGuestLogin) {
        isNeedGuestLogin = needGuestLogin;
    }
}
