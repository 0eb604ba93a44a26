/*
 * Connects the fragment's list, refresh layout, income and notice views to its fields, and sends
 * clicks on bg_notice to onViewClicked. unbind clears those fields and removes the click listener,
 * and can run only once.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TaskListFragment_ViewBinding implements Unbinder {
  private TaskListFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View bgNoticeView;

  public TaskListFragment_ViewBinding(final TaskListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewTask = Utils.findRequiredViewAsType(source, R.id.recycler_view_task, "field 'recyclerViewTask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvAccessibleTaskPrice = Utils.findRequiredViewAsType(source, R.id.tvAccessibleTaskPrice, "field 'tvAccessibleTaskPrice'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_notice, "method 'onViewClicked'");
    bgNoticeView = view;
    // The debouncing listener drops clicks that come right after one it has just handled, so quick
    // repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TaskListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewTask = null;
    target.refreshLayout = null;
    target.tvAccessibleTaskPrice = null;
    target.tvNotice = null;

    // Removing the listener stops the view from holding the fragment through it after unbinding.
    bgNoticeView.setOnClickListener(null);
    bgNoticeView = null;
  }
}
