/*
 * Binds MainActivity's five tab text views and gives each one a debounced listener that calls
 * onViewClicked. The views are also kept in tabViews, so unbind can detach every listener in one
 * loop after clearing the activity's fields.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  private View[] tabViews;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lyHome = Utils.findRequiredViewAsType(source, R.id.ly_home, "field 'lyHome' and method 'onViewClicked'", TextView.class);
    target.lyTaskList = Utils.findRequiredViewAsType(source, R.id.ly_task_list, "field 'lyTaskList' and method 'onViewClicked'", TextView.class);
    target.lyReleaseTask = Utils.findRequiredViewAsType(source, R.id.ly_release_task, "field 'lyReleaseTask' and method 'onViewClicked'", TextView.class);
    target.lyMyTask = Utils.findRequiredViewAsType(source, R.id.ly_my_task, "field 'lyMyTask' and method 'onViewClicked'", TextView.class);
    target.lyMe = Utils.findRequiredViewAsType(source, R.id.ly_me, "field 'lyMe' and method 'onViewClicked'", TextView.class);
    // This order is used only for unbinding; the activity keeps its own tab order.
    tabViews = new View[]{target.lyHome, target.lyTaskList, target.lyReleaseTask, target.lyMyTask, target.lyMe};
    for (View view : tabViews) {
      // One listener per view, each passing the clicked view on so that onViewClicked can compare
      // it with its tabs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second call, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyHome = null;
    target.lyTaskList = null;
    target.lyReleaseTask = null;
    target.lyMyTask = null;
    target.lyMe = null;

    for (View view : tabViews) {
      view.setOnClickListener(null);
    }
    // Clearing the array releases the views once their listeners are removed.
    tabViews = null;

    super.unbind();
  }
}
