/*
 * Assigns MemberUpgradeActivity's current-level text and its level list container from the layout,
 * throwing if either id is missing or has the wrong type, and clears both on unbind.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class MemberUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MemberUpgradeActivity target;

  public MemberUpgradeActivity_ViewBinding(MemberUpgradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberUpgradeActivity_ViewBinding(MemberUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
    target.llLevels = Utils.findRequiredViewAsType(source, R.id.ll_levels, "field 'llLevels'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberUpgradeActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentLevel = null;
    target.llLevels = null;

    super.unbind();
  }
}
