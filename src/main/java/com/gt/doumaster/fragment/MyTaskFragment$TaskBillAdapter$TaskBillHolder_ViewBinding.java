/*
 * Binds the four text views of one task-list row into a TaskBillHolder: the constructor fills each
 * field from the row view by id and fails if an id is missing or is not a TextView. unbind sets
 * those fields to null, and a second call throws because target is already null.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class MyTaskFragment$TaskBillAdapter$TaskBillHolder_ViewBinding implements Unbinder {
  private MyTaskFragment.TaskBillAdapter.TaskBillHolder target;

  public MyTaskFragment$TaskBillAdapter$TaskBillHolder_ViewBinding(
      MyTaskFragment.TaskBillAdapter.TaskBillHolder target, View source) {
    this.target = target;

    target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.dueTime = Utils.findRequiredViewAsType(source, R.id.dueTime, "field 'dueTime'", TextView.class);
    target.tvYj = Utils.findRequiredViewAsType(source, R.id.tvYj, "field 'tvYj'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTaskFragment.TaskBillAdapter.TaskBillHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the throw above.
    this.target = null;

    target.taskName = null;
    target.time = null;
    target.dueTime = null;
    target.tvYj = null;
  }
}
