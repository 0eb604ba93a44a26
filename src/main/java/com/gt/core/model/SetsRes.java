/*
 * Represents one named server setting whose value and remark are kept as strings. It is Parcelable
 * so that CacheDoubleUtils can store it and rebuild it through CREATOR. The Sets enum supplies the
 * key strings, and CacheUtils.getQuality reads the entry keyed by COMPRESS_BY_QUALITY.getValue()
 * and parses its value as an int.
 */
package com.gt.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SetsRes implements Parcelable {
    private String name;
    private String value;
    private String remark;

    /**
     * Each constant maps a Java name to the exact key string the settings are stored under.
     * getValue(), not name(), gives that key, for example "compress_by_quality" rather than
     * "COMPRESS_BY_QUALITY".
     */
    public enum Sets {
        APKURL("apkUrl"),
        CUR_APP_APK("curAppApk"),
        CUR_APP_VERSION("curAppVersion"),
        MANDATORY_UPDATE_DESC("mandatoryUpdateDesc"),
        MIN_APP_VERSION("minAppVersion"),
        MIN_PRICE("min_price"),
        TIXIAN_BROKERAGE("tixian_brokerage"),
        MIN_TRANSFER("min_transfer"),
        FB_GRADE_1("fb_price_1000"),
        FB_GRADE_2("fb_price_3000"),
        FB_GRADE_3("fb_price_10000"),
        ZHITUI_JIANGLI("zhitui_jiangli"),
        JIANTUI_JIANGLI("jiantui_jiangli"),
        VIP1("price_330"),
        VIP1_MULTIPLE("price_330_3"),
        VIP2("price_660"),
        VIP2_MULTIPLE("price_660_4"),
        VIP3("price_990"),
        VIP3_MULTIPLE("price_990_5"),
        VIP4("price_1980"),
        VIP4_MULTIPLE("price_1980_6"),

        VIP1_MAX_PRICE("vip1_max_price"),
        VIP2_MAX_PRICE("vip2_max_price"),
        VIP3_MAX_PRICE("vip3_max_price"),
        VIP4_MAX_PRICE("vip4_max_price"),

        TASK_DZ_UNIT_PRICE("task_dz_unit_price"),
        TASK_GZ_UNIT_PRICE("task_gz_unit_price"),
        TASK_PL_UNIT_PRICE("task_pl_unit_price"),

        COMPRESS_BY_QUALITY("compress_by_quality");

        Sets(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return this.value;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.remark);
    }

    public SetsRes() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected SetsRes(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.remark = in.readString();
    }

    /**
     * Rebuilds an instance from a parcel. CacheUtils passes this creator to getParcelable to
     * restore cached settings.
     */
    public static final Parcelable.Creator<SetsRes> CREATOR = new Parcelable.Creator<SetsRes>() {
        @Override
        public SetsRes createFromParcel(Parcel source) {
            return new SetsRes(source);
        }

        @Override
        public SetsRes[] newArray(int size) {
            return new SetsRes[size];
        }
    };
}
