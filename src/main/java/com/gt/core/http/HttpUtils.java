package com.gt.core.http;

import android.app.Dialog;
import android.content.Context;

import com.gt.utils.http.RetrofitHelper;
import com.gt.utils.widget.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Every overload ends in RetrofitHelper.execute; they differ only in whether and how a loading
 * dialog is shown first.
 */
public class HttpUtils {

    /**
     * 网络请求（不显示等待窗口）
     *
     * @param data 需要请求的数据
     * @param observer 观察者
     */
    public static <T> void execute(Observable<? super T> data, Observer observer) {
        RetrofitHelper.execute(data, observer);
    }

    /**
     * 网络请求（默认开启等待窗口）
     *
     * @param context 上下文
     * @param data 需要请求的数据
     * @param observer 观察者
     */
    public static <T> void execute(Context context, Observable<? super T> data, Observer observer) {
        // Shows the loading dialog by default.
        execute(context, data, true, observer);
    }

    /**
     * 网络请求
     *
     * @param context 上下文
     * @param data 需要请求的数据
     * @param isShowProgressDialog 是否显示等待窗口
     * @param observer 观察者
     */
    public static <T> void execute(Context context, Observable<? super T> data, boolean isShowProgressDialog, Observer observer) {
        Dialog dialog = null;
        // The dialog is created only when requested, and shown only if one was returned.
        if (isShowProgressDialog) {
            dialog = LoadingDialog.createLoadingDialog(context);
            if(dialog != null) dialog.show();
        }
        execute(data, observer);
    }

    /**
     * 网络请求
     * @param context 上下文
     * @param data 需要请求的数据
     * @param message 等待窗口提示内容
     * @param cancelable 是否可取消
     * @param observer 观察者
     */
    public static <T> void execute(Context context, Observable<? super T> data, String message, boolean cancelable, Observer observer) {
        // This overload always shows a dialog, using the given message and cancelable flag.
        Dialog dialog = LoadingDialog.createLoadingDialog(context, message, cancelable);
        dialog.show();
        execute(data, observer);
    }
}
