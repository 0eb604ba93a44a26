/*
 * Reports uncaught exceptions to the server and then passes them on to the handler that was
 * installed before. init installs it, and on a crash it collects the stack trace, the cached
 * phone, the app version and the device. It sends these from a background thread, waits up to five
 * seconds, and then calls the previous handler.
 */
package com.gt.core.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.gt.core.http.ApiUrl;
import com.gt.core.model.CacheUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃日志：未捕获的异常通过 addErrorMessage 上报服务器，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * A single process-wide instance, so init can tell whether it is already installed.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Skips reinstalling when this is already the default handler; otherwise defaultHandler
        // would point to this instance and uncaughtException would call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        final Map<String, Object> params = new HashMap<>();
        params.put("phone", CacheUtils.getPhone());
        params.put("versionName", AppUtils.getAppVersionName());
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        params.put("errorMessage", writer.toString());
        // 主线程不能访问网络，在子线程上报并最多等待 5 秒
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // blockingFirst waits for the first reply or rethrows the failure, which the
                    // catch logs.
                    ApiUrl.getApi().addErrorMessage(params).blockingFirst();
                } catch (Exception e) {
                    Log.e("CrashHandler", "上报失败", e);
                }
            }
        });
        sender.start();
        try {
            // A slow upload is not waited on beyond five seconds before the crash moves on.
            sender.join(5000);
        } catch (InterruptedException ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
