/*
 * Binds LoginActivity's phone and password fields and routes clicks on the login, register and
 * forgot-password views to onViewClicked. All three views share one debounced listener. unbind
 * clears the fields and detaches the listener before the base class unbinds.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View bgLoginView;
  private View tvRegisterView;
  private View tvForgetPassView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // A single listener instance serves all three views, and onViewClicked tells them apart by
    // view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view = Utils.findRequiredView(source, R.id.bg_login, "method 'onViewClicked'");
    bgLoginView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'onViewClicked'");
    tvForgetPassView = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null right after this check, so a second unbind fails at once instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;

    // Each view drops the shared listener, which holds a reference to the activity.
    bgLoginView.setOnClickListener(null);
    bgLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPassView.setOnClickListener(null);
    tvForgetPassView = null;

    super.unbind();
  }
}
