/*
 * Immutable resource ids for FloatEditorActivity: the layout and its cancel, submit and input
 * views. It is serializable so it can travel as an intent extra, and an id not found in the layout
 * is skipped.
 */
package com.gt.utils.floatingeditor;

import java.io.Serializable;

/**
 * 浮动输入框的布局及其中取消、提交、输入框的 id
 */
public class EditorHolder implements Serializable {

    private static final long serialVersionUID = 1L;

    public final int layoutResId;
    public final int cancelViewResId;
    public final int submitViewResId;
    public final int editTextResId;

    public EditorHolder(int layoutResId, int cancelViewResId, int submitViewResId, int editTextResId) {
        this.layoutResId = layoutResId;
        this.cancelViewResId = cancelViewResId;
        this.submitViewResId = submitViewResId;
        this.editTextResId = editTextResId;
    }
}
