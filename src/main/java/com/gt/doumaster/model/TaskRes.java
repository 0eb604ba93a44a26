/*
 * Holds one task record and implements Parcelable so it can be passed between Android components.
 * writeToParcel flattens the thirteen fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android calls to
 * rebuild an instance or to allocate an array.
 */
package com.gt.doumaster.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskRes implements Parcelable {

    private int taskId;
    private int type;
    private String tiktokUrl;
    private String tiktokUsername;
    private int tiktokCount;
    private int doneCount;
    private int status;
    private int releaseUserId;
    private String releaseTime;
    /**
     * Kept as a String, not a boolean, and carried through the parcel with writeString, so any
     * test of its value is a text comparison made by callers.
     */
    private String isMyTask;
    private String remark;
    private String receiptTime;
    private int timeDifference;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTiktokUrl() {
        return tiktokUrl;
    }

    public void setTiktokUrl(String tiktokUrl) {
        this.tiktokUrl = tiktokUrl;
    }

    public String getTiktokUsername() {
        return tiktokUsername;
    }

    public void setTiktokUsername(String tiktokUsername) {
        this.tiktokUsername = tiktokUsername;
    }

    public int getTiktokCount() {
        return tiktokCount;
    }

    public void setTiktokCount(int tiktokCount) {
        this.tiktokCount = tiktokCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReleaseUserId() {
        return releaseUserId;
    }

    public void setReleaseUserId(int releaseUserId) {
        this.releaseUserId = releaseUserId;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getIsMyTask() {
        return isMyTask;
    }

    public void setIsMyTask(String isMyTask) {
        this.isMyTask = isMyTask;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public int getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(int timeDifference) {
        this.timeDifference = timeDifference;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskId);
        dest.writeInt(this.type);
        dest.writeString(this.tiktokUrl);
        dest.writeString(this.tiktokUsername);
        dest.writeInt(this.tiktokCount);
        dest.writeInt(this.doneCount);
        dest.writeInt(this.status);
        dest.writeInt(this.releaseUserId);
        dest.writeString(this.releaseTime);
        dest.writeString(this.isMyTask);
        dest.writeString(this.remark);
        dest.writeString(this.receiptTime);
        dest.writeInt(this.timeDifference);
    }

    /**
     * Leaves every int at 0 and every String at null until setters are called.
     */
    public TaskRes() {
    }

    /**
     * Must read the exact sequence that writeToParcel wrote. If a field is added, removed or
     * reordered on only one side, every later value is read from the wrong slot. For example,
     * dropping one writeString would make the following readString consume the bytes written for
     * tiktokCount.
     */
    protected TaskRes(Parcel in) {
        this.taskId = in.readInt();
        this.type = in.readInt();
        this.tiktokUrl = in.readString();
        this.tiktokUsername = in.readString();
        this.tiktokCount = in.readInt();
        this.doneCount = in.readInt();
        this.status = in.readInt();
        this.releaseUserId = in.readInt();
        this.releaseTime = in.readString();
        this.isMyTask = in.readString();
        this.remark = in.readString();
        this.receiptTime = in.readString();
        this.timeDifference = in.readInt();
    }

    /**
     * Android locates this public static field by its name, CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of null slots.
     */
    public static final Parcelable.Creator<TaskRes> CREATOR = new Parcelable.Creator<TaskRes>() {
        @Override
        public TaskRes createFromParcel(Parcel source) {
            return new TaskRes(source);
        }

        @Override
        public TaskRes[] newArray(int size) {
            return new TaskRes[size];
        }
    };
}
