/*
 * Fills one release-task row holder's check mark, name and price views from its item view, and
 * clears them again on unbind. ButterKnife.bind(this, itemView) in the holder's constructor finds
 * this class by its name, so the name must follow the nested holder class.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class ReleaseTaskFragment$ReleaseTaskAdapter$ReleaseTaskHolder_ViewBinding implements Unbinder {
  private ReleaseTaskFragment.ReleaseTaskAdapter.ReleaseTaskHolder target;

  @UiThread
  public ReleaseTaskFragment$ReleaseTaskAdapter$ReleaseTaskHolder_ViewBinding(ReleaseTaskFragment.ReleaseTaskAdapter.ReleaseTaskHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_release_task lacks the id or the view has a different type, so a
    // layout mismatch fails when the holder is created.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskMoney = Utils.findRequiredViewAsType(source, R.id.tv_task_money, "field 'tvTaskMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseTaskFragment.ReleaseTaskAdapter.ReleaseTaskHolder target = this.target;
    // Clearing target after this check makes a second unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvTaskName = null;
    target.tvTaskMoney = null;
  }
}
