/*
 * Binds TodayProfitActivity's six views: the list, the refresh layout and the four total labels
 * are found by id under the source view and stored in the activity's fields, and each lookup
 * throws if the id is missing or has another type. unbind nulls the target and those six fields,
 * then calls the base unbind; a second call throws.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TodayProfitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TodayProfitActivity target;

  public TodayProfitActivity_ViewBinding(TodayProfitActivity target) {
    // Defaults the lookup root to the window's decor view, so the content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public TodayProfitActivity_ViewBinding(TodayProfitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.leijiPrice = Utils.findRequiredViewAsType(source, R.id.leijiPrice, "field 'leijiPrice'", TextView.class);
    target.jinriPrice = Utils.findRequiredViewAsType(source, R.id.jinriPrice, "field 'jinriPrice'", TextView.class);
    target.zuoriPrice = Utils.findRequiredViewAsType(source, R.id.zuoriPrice, "field 'zuoriPrice'", TextView.class);
    target.benyuePrice = Utils.findRequiredViewAsType(source, R.id.benyuePrice, "field 'benyuePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    TodayProfitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.leijiPrice = null;
    target.jinriPrice = null;
    target.zuoriPrice = null;
    target.benyuePrice = null;

    super.unbind();
  }
}
