/*
 * Checks one Android permission chosen by a numeric request code and reports the outcome as a
 * single PackageManager grant constant. An unknown code, or a permission that is already granted,
 * is answered at once on the calling thread. Otherwise the request goes to utilcode's
 * PermissionUtils, and its callback maps isAllGranted to GRANTED or DENIED.
 */
package com.gt.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.util.List;

/**
 * 权限申请：4 相机，7 读存储，8 写存储
 * 结果以 PackageManager.PERMISSION_GRANTED / PERMISSION_DENIED 回调
 */
public class PermissionUtils {

    /**
     * Receives exactly one value per request: PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int... data);
    }

    public static void requestPermission(Context context, int requestCode, final PermissionGrant grant) {
        String permission = getPermission(requestCode);
        if (permission == null) {
            // 未知的请求码
            if (grant != null) grant.onPermissionGranted(PackageManager.PERMISSION_DENIED);
            return;
        }
        // A null context falls back to utilcode's application instance; the context is used only
        // for the self-check.
        if (context == null) context = Utils.getApp();
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            if (grant != null) grant.onPermissionGranted(PackageManager.PERMISSION_GRANTED);
            return;
        }
        // utilcode 自己打开透明 Activity 申请并拿到结果
        com.blankj.utilcode.util.PermissionUtils.permission(permission)
                .callback(new com.blankj.utilcode.util.PermissionUtils.SingleCallback() {
                    @Override
                    public void callback(boolean isAllGranted, List<String> granted,
                                         List<String> deniedForever, List<String> denied) {
                        // Only one permission is requested, so isAllGranted is that permission's
                        // result; both denied and denied-forever map to DENIED.
                        if (grant != null) {
                            grant.onPermissionGranted(isAllGranted
                                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                        }
                    }
                })
                .request();
    }

    /**
     * Codes other than 4, 7 and 8 return null, which requestPermission reports as DENIED without
     * asking.
     */
    private static String getPermission(int requestCode) {
        switch (requestCode) {
            case 4:
                return Manifest.permission.CAMERA;
            case 7:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case 8:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }
}
