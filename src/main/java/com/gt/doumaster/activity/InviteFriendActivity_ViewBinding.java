/*
 * Assigns InviteFriendActivity's invite-code text view from the layout on construction and clears
 * it on unbind. A second unbind throws because target is already null.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class InviteFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteFriendActivity target;

  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no tv_invite_code view or that view is not a TextView.
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;

    super.unbind();
  }
}
