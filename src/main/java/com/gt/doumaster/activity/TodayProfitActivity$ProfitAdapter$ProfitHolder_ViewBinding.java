/*
 * Binds a ProfitHolder row: the constructor finds six required TextViews under the given item view
 * and assigns them to the holder's fields, throwing if any id is missing or has the wrong type.
 * unbind clears the same six fields and nulls the target, so a second call throws
 * IllegalStateException.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class TodayProfitActivity$ProfitAdapter$ProfitHolder_ViewBinding implements Unbinder {
  private TodayProfitActivity.ProfitAdapter.ProfitHolder target;

  /**
   * The source is the inflated row view handed over from ProfitHolder's constructor, not the
   * activity window.
   */
  public TodayProfitActivity$ProfitAdapter$ProfitHolder_ViewBinding(TodayProfitActivity.ProfitAdapter.ProfitHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.renwuPrice = Utils.findRequiredViewAsType(source, R.id.renwuPrice, "field 'renwuPrice'", TextView.class);
    target.fenxiangPrice = Utils.findRequiredViewAsType(source, R.id.fenxiangPrice, "field 'fenxiangPrice'", TextView.class);
    target.pingjiPrice = Utils.findRequiredViewAsType(source, R.id.pingjiPrice, "field 'pingjiPrice'", TextView.class);
    target.tuanduiPrice = Utils.findRequiredViewAsType(source, R.id.tuanduiPrice, "field 'tuanduiPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayProfitActivity.ProfitAdapter.ProfitHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.totalPrice = null;
    target.renwuPrice = null;
    target.fenxiangPrice = null;
    target.pingjiPrice = null;
    target.tuanduiPrice = null;
  }
}
