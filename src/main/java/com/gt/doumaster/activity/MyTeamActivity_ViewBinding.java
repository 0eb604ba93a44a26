/*
 * Looks up MyTeamActivity's three summary text views and its list by id and assigns them to the
 * activity's fields; no click handlers are attached. unbind clears those four fields and can run
 * only once.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class MyTeamActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyTeamActivity target;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvZtCount = Utils.findRequiredViewAsType(source, R.id.tv_zt_count, "field 'tvZtCount'", TextView.class);
    target.tvTdCount = Utils.findRequiredViewAsType(source, R.id.tv_td_count, "field 'tvTdCount'", TextView.class);
    target.tvTeamPrice = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'tvTeamPrice'", TextView.class);
    // Each lookup throws if the id is absent or the view is not of the given class, and the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZtCount = null;
    target.tvTdCount = null;
    target.tvTeamPrice = null;
    target.recyclerView = null;

    super.unbind();
  }
}
