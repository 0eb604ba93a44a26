/*
 * Builds Android view intents that open other apps from web links, and finds a short link's
 * redirect target off the main thread. toTikTok rewrites links containing "video/" or "user/" into
 * the snssdk1128 scheme before launching them. totianmao and toshop launch the given URL
 * unchanged. redirectUrl reads the Location header of a request whose redirect is not followed,
 * and hands it to a callback on the main thread.
 */
package com.gt.core.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 抖音跳转
 */
public class TikTokUtils {


    public static void toTikTok(String tiktokUrl) {
        try {

            if (TextUtils.isEmpty(tiktokUrl)) {
                ToastUtils.showLong("链接错误");
                return;
            }
            String url = tiktokUrl;
            if (tiktokUrl.contains("video/")) {
                url = "snssdk1128://aweme/detail/" + tiktokUrl.substring(tiktokUrl.indexOf("video/"));
            } else if (tiktokUrl.contains("user/")) {
                url = "snssdk1128://user/profile/" + tiktokUrl.substring(tiktokUrl.indexOf("user/"));
            }
            // Links without either segment are launched unchanged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            ActivityUtils.getTopActivity().startActivity(intent);
        } catch (Exception e) {
            // Any runtime failure ends in the not-installed toast, such as no app handling the URI
            // or a null top activity.
            e.printStackTrace();
            ToastUtils.showLong("没有安装抖音app");
        }

    }

    /**
     * 天猫跳转
     */

    public static void totianmao(Context context, String url) {
        // Unlike toTikTok, nothing is caught here, so an ActivityNotFoundException reaches the
        // caller when no app handles the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }


    /***
     * 跳到店铺
     */
    public static void toshop(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }


    /*************
     * 重定向链接到后续流程
     ****************/
    public static void redirectUrl(final String originUrl, final OnSuccessListener onSuccessListener) {

        // HttpURLConnection不能再主线程网络请求,需要开启子线程
        AsyncTask<String, Integer, String> result = new AsyncTask<String, Integer, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    URL url = new URL(originUrl);
                    // 打开连接
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // 不自动跟随重定向,以便读取跳转地址
                    urlConnection.setInstanceFollowRedirects(false);
                    // 防止请求超时
                    urlConnection.setConnectTimeout(5000);
                    // 重定向时,网络最终跳转的地址
                    String toUrl = urlConnection.getHeaderField("Location");
                    // 回收连接
                    urlConnection.disconnect();
                    // getHeaderField sends the request implicitly. A response without a Location
                    // header, such as a plain 200, yields null, and that null is passed to the
                    // listener.
                    return toUrl;
                } catch (IOException e) {
                    e.printStackTrace();
                    // On I/O failure the listener also gets null, so callers cannot tell "no
                    // redirect" from an error.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // onPostExecute runs on the main thread, so the listener may touch UI. It is
                // called even when s is null.
                onSuccessListener.doLogic(s);
            }
        };
        // No params are passed, because doInBackground reads originUrl from the enclosing method.
        result.execute();
    }

    public interface OnSuccessListener {
        void doLogic(String url);
    }
}
