/*
 * Holds one user's profile strings, level codes and amounts, and implements Parcelable so the
 * object can be handed between Android components. writeToParcel emits the twelve fields in
 * declaration order, and the protected Parcel constructor reads them back in the same order and
 * with the same types. CREATOR is the hook Android uses to rebuild instances.
 */
package com.gt.doumaster.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletRes implements Parcelable {

    private int userId;
    private String transactionPassword;
    private String realName;
    private String alipayAccount;
    private String tiktokAccount;
    private String tiktokPhone;
    private int memberLevel;
    private int teamLevel;
    /**
     * The three amounts are doubles and travel through writeDouble and readDouble, so their exact
     * bit patterns are preserved across the parcel.
     */
    private double taskGoldbean;
    private double usableBalance;
    private int type;
    private double jinriPrice;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTransactionPassword() {
        return transactionPassword;
    }

    public void setTransactionPassword(String transactionPassword) {
        this.transactionPassword = transactionPassword;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getTiktokAccount() {
        return tiktokAccount;
    }

    public void setTiktokAccount(String tiktokAccount) {
        this.tiktokAccount = tiktokAccount;
    }

    public String getTiktokPhone() {
        return tiktokPhone;
    }

    public void setTiktokPhone(String tiktokPhone) {
        this.tiktokPhone = tiktokPhone;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public int getTeamLevel() {
        return teamLevel;
    }

    public void setTeamLevel(int teamLevel) {
        this.teamLevel = teamLevel;
    }

    public double getTaskGoldbean() {
        return taskGoldbean;
    }

    public void setTaskGoldbean(double taskGoldbean) {
        this.taskGoldbean = taskGoldbean;
    }

    public double getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(double usableBalance) {
        this.usableBalance = usableBalance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getJinriPrice() {
        return jinriPrice;
    }

    public void setJinriPrice(double jinriPrice) {
        this.jinriPrice = jinriPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.transactionPassword);
        dest.writeString(this.realName);
        dest.writeString(this.alipayAccount);
        dest.writeString(this.tiktokAccount);
        dest.writeString(this.tiktokPhone);
        dest.writeInt(this.memberLevel);
        dest.writeInt(this.teamLevel);
        dest.writeDouble(this.taskGoldbean);
        dest.writeDouble(this.usableBalance);
        dest.writeInt(this.type);
        dest.writeDouble(this.jinriPrice);
    }

    /**
     * Leaves numbers at 0 and strings at null until setters fill them.
     */
    public WalletRes() {
    }

    /**
     * Mirrors writeToParcel exactly, so adding a field means inserting its write and its read at
     * the same position in both methods.
     */
    protected WalletRes(Parcel in) {
        this.userId = in.readInt();
        this.transactionPassword = in.readString();
        this.realName = in.readString();
        this.alipayAccount = in.readString();
        this.tiktokAccount = in.readString();
        this.tiktokPhone = in.readString();
        this.memberLevel = in.readInt();
        this.teamLevel = in.readInt();
        this.taskGoldbean = in.readDouble();
        this.usableBalance = in.readDouble();
        this.type = in.readInt();
        this.jinriPrice = in.readDouble();
    }

    /**
     * Android finds this public static field by its name, CREATOR. createFromParcel calls the
     * Parcel constructor, and newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<WalletRes> CREATOR = new Parcelable.Creator<WalletRes>() {
        @Override
        public WalletRes createFromParcel(Parcel source) {
            return new WalletRes(source);
        }

        @Override
        public WalletRes[] newArray(int size) {
            return new WalletRes[size];
        }
    };
}
