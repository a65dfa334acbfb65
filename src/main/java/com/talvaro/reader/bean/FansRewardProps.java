/*
 * Has the same fields as FansInfo minus addTime, made Parcelable so a list of them can travel
 * inside BookDetail's props. The constructor and writeToParcel must keep the same field order.
 */
package com.talvaro.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FansRewardProps implements Parcelable {

    private String avatar;

    private String username;

    private int amount;

    /**
     * Reads avatar, username, amount in the order writeToParcel writes them. BookDetail relies on
     * this through createTypedArrayList.
     */
    protected FansRewardProps(Parcel in) {
        avatar = in.readString();
        username = in.readString();
        amount = in.readInt();
    }

    /**
     * newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<FansRewardProps> CREATOR = new Creator<FansRewardProps>() {
        @Override
        public FansRewardProps createFromParcel(Parcel in) {
            return new FansRewardProps(in);
        }

        @Override
        public FansRewardProps[] newArray(int size) {
            return new FansRewardProps[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor above. Swapping avatar and username would silently
        // exchange the two strings on read.
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeInt(amount);
    }
}
