/*
 * Holds the logged-in user's profile as returned by the server and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the six fields in the
 * same fixed order. CREATOR is what Android uses to rebuild instances and arrays from a Parcel.
 */
package com.gt.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRes implements Parcelable {
    private int userId;
    private String phone;
    private String nickName;
    private String headAddress;
    private String inviteCode;
    private String createTime;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly, so
        // adding, removing or reordering a field means changing both places.
        dest.writeInt(this.userId);
        dest.writeString(this.phone);
        dest.writeString(this.nickName);
        dest.writeString(this.headAddress);
        dest.writeString(this.inviteCode);
        dest.writeString(this.createTime);
    }

    /**
     * No-argument constructor, which Gson can use when it creates instances from JSON.
     */
    public UserRes() {
    }

    protected UserRes(Parcel in) {
        this.userId = in.readInt();
        this.phone = in.readString();
        this.nickName = in.readString();
        this.headAddress = in.readString();
        this.inviteCode = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<UserRes> CREATOR = new Parcelable.Creator<UserRes>() {
        @Override
        public UserRes createFromParcel(Parcel source) {
            return new UserRes(source);
        }

        @Override
        public UserRes[] newArray(int size) {
            return new UserRes[size];
        }
    };
}
