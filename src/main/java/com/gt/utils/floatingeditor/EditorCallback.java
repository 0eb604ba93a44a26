package com.gt.utils.floatingeditor;

import android.view.ViewGroup;

/**
 * 浮动输入框回调
 */
public interface EditorCallback {

    /** 布局已加载，可在此修改界面 */
    void onAttached(ViewGroup floatLayout);

    /** 点击提交且输入符合规则 */
    void onSubmit(String value);

    /** 取消（取消按钮、返回键、点击外部关闭） */
    void onCancel();
}
