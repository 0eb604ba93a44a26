/*
 * Scrolls a RecyclerView down 2 px every 20 ms while started, jumping back to the first item when
 * it reaches the end. start and stop switch running and the queued pollTask, and detaching from
 * the window stops it.
 */
package com.gt.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动向上滚动的 RecyclerView，滚到底后回到第一条
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long DELAY = 20;

    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // When the content fits and neither direction can scroll, the task keeps rescheduling
            // without moving.
            if (canScrollVertically(1)) {
                scrollBy(0, 2);
            } else if (canScrollVertically(-1)) {
                // 到底了，回到顶部
                scrollToPosition(0);
            }
            postDelayed(this, DELAY);
        }
    };

    public AutoPollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始自动滚动
     */
    public void start() {
        // Any queued run is removed first, so repeated start calls do not stack tasks and speed up
        // the scroll.
        removeCallbacks(pollTask);
        running = true;
        postDelayed(pollTask, DELAY);
    }

    /**
     * 停止自动滚动
     */
    public void stop() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
