/*
 * Builds a small rounded white box holding a spinner and a message, wraps it in a Dialog, and
 * records each dialog in a shared static list so that closeDialog can dismiss them all at once.
 * The one-argument factory turns away a null context or a finishing or destroyed Activity before
 * using the default text. Each dialog removes itself from the list when it is dismissed. Every
 * add, remove and snapshot locks on the list itself.
 */
package com.gt.utils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载等待窗口，closeDialog 关闭所有由本类创建的窗口
 */
public class LoadingDialog {

    /**
     * Keeps each dialog built here until it is dismissed or closeDialog clears the list, including
     * dialogs that were never shown.
     */
    private static final List<Dialog> DIALOGS = new ArrayList<>();

    /**
     * 默认提示“加载中...”，可取消；context 为空或 Activity 正在关闭时返回 null
     */
    public static Dialog createLoadingDialog(Context context) {
        if (context == null) return null;
        Activity activity = findActivity(context);
        // An Application or any other non-Activity context gets null from findActivity, so it
        // passes this check and still gets a dialog.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return null;
        return createLoadingDialog(context, "加载中...", true);
    }

    /**
     * Unlike the one-argument form, this method does not check context for null. Sizes are in dp
     * times density: at density 2.0 the padding is 40 px, the minimum width 240 px, the spinner 72
     * px square and the corner radius 16 px.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (36 * density);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (10 * density);
        layout.addView(textView, lp);

        final Dialog dialog = new Dialog(context);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the rounded white background show its corners instead of
            // sitting inside the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Even a cancelable dialog can then be cancelled only with the back key, not by a tap
        // outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                synchronized (DIALOGS) {
                    DIALOGS.remove(dialog);
                }
            }
        });
        synchronized (DIALOGS) {
            DIALOGS.add(dialog);
        }
        return dialog;
    }

    /**
     * 关闭所有还在显示的加载窗口
     */
    public static void closeDialog() {
        List<Dialog> dialogs;
        synchronized (DIALOGS) {
            // Copies and clears the list under the lock, then dismisses outside it, so the dismiss
            // listeners that remove from the list never touch the copy being iterated.
            dialogs = new ArrayList<>(DIALOGS);
            DIALOGS.clear();
        }
        for (Dialog dialog : dialogs) {
            try {
                // Dialogs that were built but never shown leave the list here without being
                // dismissed.
                if (dialog.isShowing()) dialog.dismiss();
            } catch (Exception e) {
                // 所在的 Activity 已经销毁
                e.printStackTrace();
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            // The walk stops at the first context that is not a wrapper, which gives null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
