/*
 * Binds the phone and time TextViews of one scrolling-list row to its holder by id, failing fast
 * if either view is missing or of another type; unbind nulls them again.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class HomePageFragment$AutoPollAdapter$AutoPollHolder_ViewBinding implements Unbinder {
  private HomePageFragment.AutoPollAdapter.AutoPollHolder target;

  public HomePageFragment$AutoPollAdapter$AutoPollHolder_ViewBinding(
      HomePageFragment.AutoPollAdapter.AutoPollHolder target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment.AutoPollAdapter.AutoPollHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.time = null;
  }
}
