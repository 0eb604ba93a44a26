/*
 * Connects a MyTaskFragment to its inflated layout. The constructor looks up the tab bar, the
 * pager, the refresh layout and two BgFrameLayout buttons by id in the source view, stores them in
 * the fragment's fields, and sends clicks on both buttons to the fragment's single
 * onViewClicked(View). unbind() reverses all of this and works only once.
 */
package com.gt.doumaster.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.gt.doumaster.R;
import com.gt.utils.widget.BgFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  /**
   * This view and bgAcceptBillView are kept only so unbind() can remove their click listeners.
   */
  private View bgReleaseBillView;

  private View bgAcceptBillView;

  @UiThread
  public MyTaskFragment_ViewBinding(final MyTaskFragment target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws when the id is missing from the layout, so the failure appears at
    // bind time instead of as a later null field; the message names the field and the method for
    // that error.
    view = Utils.findRequiredView(source, R.id.bg_release_bill, "field 'bgReleaseBill' and method 'onViewClicked'");
    target.bgReleaseBill = Utils.castView(view, R.id.bg_release_bill, "field 'bgReleaseBill'", BgFrameLayout.class);
    bgReleaseBillView = view;
    // The debouncing listener drops a repeated click that arrives before its reset is posted back
    // to the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_accept_bill, "field 'bgAcceptBill' and method 'onViewClicked'");
    target.bgAcceptBill = Utils.castView(view, R.id.bg_accept_bill, "field 'bgAcceptBill'", BgFrameLayout.class);
    bgAcceptBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskFragment target = this.target;
    // target is nulled right after this check, so a second unbind() throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.refreshLayout = null;
    target.bgReleaseBill = null;
    target.bgAcceptBill = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    bgReleaseBillView.setOnClickListener(null);
    bgReleaseBillView = null;
    bgAcceptBillView.setOnClickListener(null);
    bgAcceptBillView = null;
  }
}
