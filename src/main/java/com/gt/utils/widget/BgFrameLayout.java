/*
 * A FrameLayout with a checked flag that adds state_checked to its drawable state, so a selector
 * background can show both looks.
 */
package com.gt.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带选中状态的布局：选中状态交给 android:background，背景用 state_checked 选择器区分选中与未选中
 */
public class BgFrameLayout extends FrameLayout {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public BgFrameLayout(Context context) {
        this(context, null);
    }

    public BgFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Asks the view to rebuild its drawable state, which calls onCreateDrawableState.
        refreshDrawableState();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes the checked state into
        // this same array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
    }
}
