package com.gt.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带选中状态的圆角背景布局：选中为粉色填充，未选中为浅灰填充加灰色描边
 */
public class BgFrameLayout extends FrameLayout {

    private static final int COLOR_CHECKED = Color.parseColor("#E91E63");
    private static final int COLOR_UNCHECKED = Color.parseColor("#EEEEEE");
    private static final int COLOR_STROKE = Color.parseColor("#CCCCCC");

    private boolean checked;

    public BgFrameLayout(Context context) {
        this(context, null);
    }

    public BgFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateBackground();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();
    }

    public boolean isChecked() {
        return checked;
    }

    private void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(6 * density);
        if (checked) {
            bg.setColor(COLOR_CHECKED);
        } else {
            bg.setColor(COLOR_UNCHECKED);
            bg.setStroke(Math.max(1, Math.round(density)), COLOR_STROKE);
        }
        setBackground(bg);
    }
}
