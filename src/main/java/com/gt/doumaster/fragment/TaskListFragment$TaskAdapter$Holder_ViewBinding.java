/*
 * Binds the five row views of a task-list holder from an inflated row view into the holder's
 * fields, and clears them again on unbind. Each binding object can be unbound only once, since a
 * second unbind throws.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.gt.utils.widget.BgFrameLayout;

public class TaskListFragment$TaskAdapter$Holder_ViewBinding implements Unbinder {
  private TaskListFragment.TaskAdapter.Holder target;

  public TaskListFragment$TaskAdapter$Holder_ViewBinding(TaskListFragment.TaskAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so a row
    // layout without one of these ids fails when the holder is bound.
    target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", TextView.class);
    target.surplusCount = Utils.findRequiredViewAsType(source, R.id.surplusCount, "field 'surplusCount'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.tvYj = Utils.findRequiredViewAsType(source, R.id.tvYj, "field 'tvYj'", TextView.class);
    target.bgToDouy = Utils.findRequiredViewAsType(source, R.id.bg_to_douy, "field 'bgToDouy'", BgFrameLayout.class);
  }

  @Override
  public void unbind() {
    TaskListFragment.TaskAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the null check above.
    this.target = null;

    target.taskName = null;
    target.surplusCount = null;
    target.status = null;
    target.tvYj = null;
    target.bgToDouy = null;
  }
}
