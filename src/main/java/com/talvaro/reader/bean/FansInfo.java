/*
 * One row of a fans or reward ranking: avatar address, user name, an int amount and a time kept as
 * a raw string. Plain fields with getters and setters, null or 0 until set.
 */
package com.talvaro.reader.bean;

public class FansInfo {

    private String avatar;

    private String username;

    /**
     * An int with no unit fixed here; defaults to 0.
     */
    private int amount;

    private String addTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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
