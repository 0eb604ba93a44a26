/*
 * Connects TaskSubmitActivity to its layout. The constructor looks up five required views by id
 * and stores them in the activity's fields. It then attaches a DebouncingOnClickListener to each
 * of the three clickable views, and that listener forwards the clicked view to onViewClicked while
 * ignoring rapid repeats. The three clickable views are kept so unbind can detach their listeners;
 * unbind clears every field it set and then calls the base unbind.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class TaskSubmitActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TaskSubmitActivity target;

  private View ivAddImgView;

  private View bgSubmitView;

  private View bgToDouyView;

  public TaskSubmitActivity_ViewBinding(TaskSubmitActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the content view
    // must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TaskSubmitActivity_ViewBinding(final TaskSubmitActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, naming the field in
    // the message.
    target.ivSubmitImg = Utils.findRequiredViewAsType(source, R.id.iv_submit_img, "field 'ivSubmitImg'", ImageView.class);
    target.taskName = Utils.findRequiredViewAsType(source, R.id.taskName, "field 'taskName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", TextView.class);
    View view;
    // All three click targets share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_add_img, "method 'onViewClicked'");
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_submit, "method 'onViewClicked'");
    bgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_to_douy, "method 'onViewClicked'");
    bgToDouyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TaskSubmitActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSubmitImg = null;
    target.taskName = null;
    target.status = null;
    target.type = null;
    target.iv_type = null;

    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    bgSubmitView.setOnClickListener(null);
    bgSubmitView = null;
    bgToDouyView.setOnClickListener(null);
    bgToDouyView = null;

    super.unbind();
  }
}
