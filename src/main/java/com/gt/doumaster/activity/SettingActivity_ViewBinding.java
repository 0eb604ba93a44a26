/*
 * Binds SettingActivity's version label and four click targets after the base class binding has
 * run. The login password, business password, reset business password and logout views all route
 * to onViewClicked(View) through debouncing listeners. unbind clears the label field and the
 * listeners once, then releases the base binding.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  private View llLoginPassView;
  private View llBusinessPassView;
  private View llResetBusinessPassView;
  private View flLogoutView;

  /**
   * Searches the activity window's decor view, so the content view must already be set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The version label is the only view stored on the activity, and it is not clickable.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // The four click targets are kept only on this binding so their listeners can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.ll_login_pass, "method 'onViewClicked'");
    llLoginPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business_pass, "method 'onViewClicked'");
    llBusinessPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_business_pass, "method 'onViewClicked'");
    llResetBusinessPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_logout, "method 'onViewClicked'");
    flLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The logout view shares the handler with the three password entries, and the handler
        // branches on the view's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;

    // Each listener is cleared before its reference is dropped, so a late click cannot reach the
    // released activity.
    llLoginPassView.setOnClickListener(null);
    llLoginPassView = null;
    llBusinessPassView.setOnClickListener(null);
    llBusinessPassView = null;
    llResetBusinessPassView.setOnClickListener(null);
    llResetBusinessPassView = null;
    flLogoutView.setOnClickListener(null);
    flLogoutView = null;

    // Releases the base class binding last, the reverse of the constructor's order.
    super.unbind();
  }
}
