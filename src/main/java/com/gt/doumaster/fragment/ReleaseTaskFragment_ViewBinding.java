/*
 * Binds ReleaseTaskFragment's layout. The three kind buttons are cast to BgFrameLayout, stored and
 * wired to onViewClicked(View). The recycler and both text fields are only stored. The submit
 * button is wired to the no-argument onViewClicked() but not stored. unbind() nulls the fields and
 * removes all four listeners, and may run only once.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.gt.utils.widget.BgFrameLayout;

public class ReleaseTaskFragment_ViewBinding implements Unbinder {
  private ReleaseTaskFragment target;

  private View bgFollowView;

  private View bgCommentView;

  private View bgFollowAndCommentView;

  /**
   * Kept only so unbind() can remove the submit listener, because the fragment has no field for
   * this view.
   */
  private View bgSubmitView;

  @UiThread
  public ReleaseTaskFragment_ViewBinding(final ReleaseTaskFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here, naming the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.bg_follow, "field 'bgFollow' and method 'onViewClicked'");
    target.bgFollow = Utils.castView(view, R.id.bg_follow, "field 'bgFollow'", BgFrameLayout.class);
    bgFollowView = view;
    // Debounced, so rapid taps on the kind buttons call onViewClicked(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_comment, "field 'bgComment' and method 'onViewClicked'");
    target.bgComment = Utils.castView(view, R.id.bg_comment, "field 'bgComment'", BgFrameLayout.class);
    bgCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_follow_and_comment, "field 'bgFollowAndComment' and method 'onViewClicked'");
    target.bgFollowAndComment = Utils.castView(view, R.id.bg_follow_and_comment, "field 'bgFollowAndComment'", BgFrameLayout.class);
    bgFollowAndCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.releaseTaskRecycler = Utils.findRequiredViewAsType(source, R.id.release_task_recycler, "field 'releaseTaskRecycler'", RecyclerView.class);
    target.tiktokUrl = Utils.findRequiredViewAsType(source, R.id.tiktokUrl, "field 'tiktokUrl'", EditText.class);
    target.tiktokUsername = Utils.findRequiredViewAsType(source, R.id.tiktokUsername, "field 'tiktokUsername'", EditText.class);
    // There is no castView step because nothing stores this view; the message names only the
    // method.
    view = Utils.findRequiredView(source, R.id.bg_submit, "method 'onViewClicked'");
    bgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the no-argument overload, which runs submit validation, not the kind-button
        // handler.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseTaskFragment target = this.target;
    // target is nulled right after this check, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgFollow = null;
    target.bgComment = null;
    target.bgFollowAndComment = null;
    target.releaseTaskRecycler = null;
    target.tiktokUrl = null;
    target.tiktokUsername = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the fragment.
    bgFollowView.setOnClickListener(null);
    bgFollowView = null;
    bgCommentView.setOnClickListener(null);
    bgCommentView = null;
    bgFollowAndCommentView.setOnClickListener(null);
    bgFollowAndCommentView = null;
    bgSubmitView.setOnClickListener(null);
    bgSubmitView = null;
  }
}
