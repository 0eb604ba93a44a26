/*
 * Reads cached settings and the cached user from CacheDoubleUtils and falls back to a default when
 * an entry is absent or unreadable.
 */
package com.gt.core.model;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.gt.core.http.DefaultObserver;

public class CacheUtils {

    public static SetsRes getSets(String value) {
        SetsRes res = CacheDoubleUtils.getInstance().getParcelable(value, SetsRes.CREATOR);
        if(res != null){
            return res;
        } else {
            // A missing setting triggers the offline listener and then returns an empty SetsRes
            // whose fields are null.
            DefaultObserver.onOfflineListener.offline();
            return new SetsRes();
        }
    }

    public static int getQuality() {
        try {
            return Integer.parseInt(
                    CacheDoubleUtils.getInstance()
                            .getParcelable(SetsRes.Sets.COMPRESS_BY_QUALITY.getValue(), SetsRes.CREATOR).getValue());
        } catch (Exception e){
            e.printStackTrace();
            // A missing entry or a value that isn't numeric lands here, so 50 is used.
            return 50;
        }
    }

    public static String getPhone() {
        try {
            return CacheDoubleUtils.getInstance().getParcelable("user", UserRes.CREATOR).getPhone();
        } catch (Exception e){
            e.printStackTrace();
            // An empty string is returned when there is no cached "user" entry.
            return "";
        }
    }
}
