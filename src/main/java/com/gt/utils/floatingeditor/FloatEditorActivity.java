/*
 * Shows a caller-supplied layout as a dimmed, full-width panel at the bottom of the screen with
 * the keyboard up, and reports the outcome through an EditorCallback. openEditor sends the view
 * ids and the length rule as serializable extras and passes the callback through the static
 * sCallback, which onCreate copies. The handled flag lets onSubmit or onCancel fire at most once
 * per screen. submit and cancel set that flag themselves, and onDestroy reports a cancel for any
 * other finishing path, such as a touch outside.
 */
package com.gt.utils.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 底部浮动输入框
 */
public class FloatEditorActivity extends AppCompatActivity {

    private static final String EXTRA_HOLDER = "editor_holder";
    private static final String EXTRA_RULE = "editor_rule";
    private static final String EXTRA_DIM = "editor_dim_amount";
    private static final String EXTRA_TOUCH_OUTSIDE = "editor_cancel_on_touch_outside";

    // 接口无法通过 Intent 传递，静态保存
    private static EditorCallback sCallback;

    private EditorCallback callback;
    private EditorHolder holder;
    private InputCheckRule rule;
    private boolean handled; // 是否已回调 onSubmit / onCancel

    public static void openEditor(Context context, EditorCallback callback, EditorHolder holder,
                                  InputCheckRule rule, float dimAmount, boolean cancelOnTouchOutside) {
        sCallback = callback;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        intent.putExtra(EXTRA_HOLDER, holder);
        intent.putExtra(EXTRA_RULE, rule);
        intent.putExtra(EXTRA_DIM, dimAmount);
        intent.putExtra(EXTRA_TOUCH_OUTSIDE, cancelOnTouchOutside);
        // A context that is not an Activity needs a new task to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied at creation, so clearing the static later does not affect this screen; a
        // recreated activity copies it again.
        callback = sCallback;
        Intent intent = getIntent();
        holder = (EditorHolder) intent.getSerializableExtra(EXTRA_HOLDER);
        rule = (InputCheckRule) intent.getSerializableExtra(EXTRA_RULE);
        // Without view ids there is nothing to show. Finishing here also skips the cancel in
        // onDestroy, which checks holder.
        if (holder == null) {
            finish();
            return;
        }

        // Inflating against a throwaway FrameLayout without attaching keeps the root's layout
        // attributes without adding the view anywhere.
        View view = LayoutInflater.from(this).inflate(holder.layoutResId, new FrameLayout(this), false);
        ViewGroup floatLayout;
        // A root that is not a ViewGroup is wrapped, so onAttached always gets a ViewGroup.
        if (view instanceof ViewGroup) {
            floatLayout = (ViewGroup) view;
        } else {
            floatLayout = new FrameLayout(this);
            floatLayout.addView(view);
        }
        setContentView(floatLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 窗口在底部，宽度铺满，背景变暗
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(intent.getFloatExtra(EXTRA_DIM, 0.5f));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Defaults to true; closing this way goes through onDestroy, not cancel().
        setFinishOnTouchOutside(intent.getBooleanExtra(EXTRA_TOUCH_OUTSIDE, true));

        View cancelView = floatLayout.findViewById(holder.cancelViewResId);
        // Each of the three ids is optional; a view that is not found simply gets no listener.
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
        View submitView = floatLayout.findViewById(holder.submitViewResId);
        if (submitView != null) {
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
        }
        EditText editText = floatLayout.findViewById(holder.editTextResId);
        if (editText != null) editText.requestFocus();

        if (callback != null) callback.onAttached(floatLayout);
    }

    private void submit() {
        EditText editText = findViewById(holder.editTextResId);
        // A missing EditText submits an empty string, which fails any rule whose minLength is
        // above 0.
        String value = editText == null ? "" : editText.getText().toString();
        // Example: the rule 6..6 rejects "12345" and asks for 6 characters, while 4..8 asks for
        // 4-8. The screen stays open after a rejection.
        if (rule != null && (value.length() < rule.minLength || value.length() > rule.maxLength)) {
            if (rule.minLength == rule.maxLength) {
                ToastUtils.showLong("请输入" + rule.minLength + "位字符");
            } else {
                ToastUtils.showLong("请输入" + rule.minLength + "-" + rule.maxLength + "位字符");
            }
            return;
        }
        // Set before the callback, so the later onDestroy does not also report a cancel.
        handled = true;
        if (callback != null) callback.onSubmit(value);
        finish();
    }

    private void cancel() {
        if (!handled) {
            handled = true;
            if (callback != null) callback.onCancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real finish counts. A destroy caused by a configuration change reports nothing
        // and keeps sCallback for the new instance.
        if (isFinishing()) {
            // 点击外部关闭等情况也算取消
            if (!handled && holder != null) {
                handled = true;
                if (callback != null) callback.onCancel();
            }
            // Clears the static only if no newer openEditor call has replaced it.
            if (sCallback == callback) sCallback = null;
        }
    }
}
