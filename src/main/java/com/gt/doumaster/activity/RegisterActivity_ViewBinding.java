/*
 * Binds RegisterActivity's registration form after the base class binding has run. It fills the
 * phone, code, password, business password and invite code inputs, and the get-code and protocol
 * text views. Those two text views and the register button all route clicks to onViewClicked(View)
 * through debouncing listeners. unbind clears every field and listener once, then releases the
 * base binding.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View tvGetCodeView;
  private View tvUserProtocolView;
  private View bgRegisterView;

  /**
   * Uses the activity window's decor view as the search root, so the layout must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Input fields are looked up and cast in one step. A missing id or wrong view type throws with
    // the field name in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The get-code view is both a field and a click target, so it is found once, cast for the
    // field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login and business passwords each have a second, confirming input bound alongside them.
    target.etLoginPass = Utils.findRequiredViewAsType(source, R.id.et_login_pass, "field 'etLoginPass'", EditText.class);
    target.etLoginAgainPass = Utils.findRequiredViewAsType(source, R.id.et_login_again_pass, "field 'etLoginAgainPass'", EditText.class);
    target.etBusinessPass = Utils.findRequiredViewAsType(source, R.id.et_business_pass, "field 'etBusinessPass'", EditText.class);
    target.etBusinessAgainPass = Utils.findRequiredViewAsType(source, R.id.et_business_again_pass, "field 'etBusinessAgainPass'", EditText.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    // Like get-code, the protocol text is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onViewClicked'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The register button is only a click target and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.bg_register, "method 'onViewClicked'");
    bgRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three click targets call the same method with the clicked view, so that method must
        // tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means the binding was already released; unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity holds no view
    // references afterwards.
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etLoginPass = null;
    target.etLoginAgainPass = null;
    target.etBusinessPass = null;
    target.etBusinessAgainPass = null;
    target.etInviteCode = null;
    target.tvUserProtocol = null;

    // Listeners are removed from the three click targets before their references are dropped.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    bgRegisterView.setOnClickListener(null);
    bgRegisterView = null;

    // Runs after this class's own cleanup, the reverse of the constructor's order.
    super.unbind();
  }
}
