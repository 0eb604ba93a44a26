/*
 * Connects SettingPassActivity's annotated fields and click handler to the views of its layout,
 * and removes that link again. The constructor looks up each view by id in the source view, casts
 * it to the field's type and assigns it into the target. For the six clickable ids it installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this: it nulls every
 * field in the target, detaches each listener and then lets the base binding clear its own part.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class SettingPassActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so that unbind can clear the target; it becomes null after unbind, which marks the
   * binding as used up.
   */
  private SettingPassActivity target;

  /**
   * The six click views are kept only so that unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View tvGetCodePassView;

  private View tvGetCodeBusinessPassView;

  private View bgLoginPassOkView;

  private View bgBusinessPassOkView;

  private View bgResetPassOkView;

  private View bgResetBusinessPassOkView;

  /**
   * Binds against the window's decor view, so lookups cover the whole activity content;
   * setContentView must already have run or the required lookups fail.
   */
  public SettingPassActivity_ViewBinding(SettingPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPassActivity_ViewBinding(final SettingPassActivity target, View source) {
    // The base binding attaches its own fields first, so BaseActivity's views are set before this
    // class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // stated type; the quoted field name goes into that error message.
    target.etLoginPassPhone = Utils.findRequiredViewAsType(source, R.id.et_login_pass_phone, "field 'etLoginPassPhone'", EditText.class);
    target.etLoginOldPass = Utils.findRequiredViewAsType(source, R.id.et_login_old_pass, "field 'etLoginOldPass'", EditText.class);
    target.etLoginNewPass = Utils.findRequiredViewAsType(source, R.id.et_login_new_pass, "field 'etLoginNewPass'", EditText.class);
    target.etLoginAgainNewPass = Utils.findRequiredViewAsType(source, R.id.et_login_again_new_pass, "field 'etLoginAgainNewPass'", EditText.class);
    target.llLoginPass = Utils.findRequiredViewAsType(source, R.id.ll_login_pass, "field 'llLoginPass'", LinearLayout.class);
    target.etBusinessPassPhone = Utils.findRequiredViewAsType(source, R.id.et_business_pass_phone, "field 'etBusinessPassPhone'", EditText.class);
    target.etBusinessOldPass = Utils.findRequiredViewAsType(source, R.id.et_business_old_pass, "field 'etBusinessOldPass'", EditText.class);
    target.etBusinessNewPass = Utils.findRequiredViewAsType(source, R.id.et_business_new_pass, "field 'etBusinessNewPass'", EditText.class);
    target.etBusinessAgainNewPass = Utils.findRequiredViewAsType(source, R.id.et_business_again_new_pass, "field 'etBusinessAgainNewPass'", EditText.class);
    target.llBusinessPass = Utils.findRequiredViewAsType(source, R.id.ll_business_pass, "field 'llBusinessPass'", LinearLayout.class);
    target.etResetPassPhone = Utils.findRequiredViewAsType(source, R.id.et_reset_pass_phone, "field 'etResetPassPhone'", EditText.class);
    target.etResetPassCode = Utils.findRequiredViewAsType(source, R.id.et_reset_pass_code, "field 'etResetPassCode'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code_pass, "field 'tvGetCodePass' and method 'onViewClicked'");
    target.tvGetCodePass = Utils.castView(view, R.id.tv_get_code_pass, "field 'tvGetCodePass'", TextView.class);
    tvGetCodePassView = view;
    // The debouncing listener filters rapid repeated clicks before doClick, which passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etResetNewPass = Utils.findRequiredViewAsType(source, R.id.et_reset_new_pass, "field 'etResetNewPass'", EditText.class);
    target.etResetAgainNewPass = Utils.findRequiredViewAsType(source, R.id.et_reset_again_new_pass, "field 'etResetAgainNewPass'", EditText.class);
    target.llResetPass = Utils.findRequiredViewAsType(source, R.id.ll_reset_pass, "field 'llResetPass'", LinearLayout.class);
    target.etResetBusinessPassPhone = Utils.findRequiredViewAsType(source, R.id.et_reset_business_pass_phone, "field 'etResetBusinessPassPhone'", EditText.class);
    target.etResetBusinessPassCode = Utils.findRequiredViewAsType(source, R.id.et_reset_business_pass_code, "field 'etResetBusinessPassCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_business_pass, "field 'tvGetCodeBusinessPass' and method 'onViewClicked'");
    target.tvGetCodeBusinessPass = Utils.castView(view, R.id.tv_get_code_business_pass, "field 'tvGetCodeBusinessPass'", TextView.class);
    tvGetCodeBusinessPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etResetBusinessNewPass = Utils.findRequiredViewAsType(source, R.id.et_reset_business_new_pass, "field 'etResetBusinessNewPass'", EditText.class);
    target.etResetBusinessAgainNewPass = Utils.findRequiredViewAsType(source, R.id.et_reset_business_again_new_pass, "field 'etResetBusinessAgainNewPass'", EditText.class);
    target.llResetBusinessPass = Utils.findRequiredViewAsType(source, R.id.ll_reset_business_pass, "field 'llResetBusinessPass'", LinearLayout.class);
    // Confirm buttons have no field in the activity; only the listener and the saved view
    // reference tie them to it.
    view = Utils.findRequiredView(source, R.id.bg_login_pass_ok, "method 'onViewClicked'");
    bgLoginPassOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_business_pass_ok, "method 'onViewClicked'");
    bgBusinessPassOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_reset_pass_ok, "method 'onViewClicked'");
    bgResetPassOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_reset_business_pass_ok, "method 'onViewClicked'");
    bgResetBusinessPassOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPassActivity target = this.target;
    // A second unbind fails fast instead of running on already nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding its views after unbinding.
    target.etLoginPassPhone = null;
    target.etLoginOldPass = null;
    target.etLoginNewPass = null;
    target.etLoginAgainNewPass = null;
    target.llLoginPass = null;
    target.etBusinessPassPhone = null;
    target.etBusinessOldPass = null;
    target.etBusinessNewPass = null;
    target.etBusinessAgainNewPass = null;
    target.llBusinessPass = null;
    target.etResetPassPhone = null;
    target.etResetPassCode = null;
    target.tvGetCodePass = null;
    target.etResetNewPass = null;
    target.etResetAgainNewPass = null;
    target.llResetPass = null;
    target.etResetBusinessPassPhone = null;
    target.etResetBusinessPassCode = null;
    target.tvGetCodeBusinessPass = null;
    target.etResetBusinessNewPass = null;
    target.etResetBusinessAgainNewPass = null;
    target.llResetBusinessPass = null;

    // Removing the listeners breaks the link from each view back to the target through the
    // anonymous listener classes.
    tvGetCodePassView.setOnClickListener(null);
    tvGetCodePassView = null;
    tvGetCodeBusinessPassView.setOnClickListener(null);
    tvGetCodeBusinessPassView = null;
    bgLoginPassOkView.setOnClickListener(null);
    bgLoginPassOkView = null;
    bgBusinessPassOkView.setOnClickListener(null);
    bgBusinessPassOkView = null;
    bgResetPassOkView.setOnClickListener(null);
    bgResetPassOkView = null;
    bgResetBusinessPassOkView.setOnClickListener(null);
    bgResetBusinessPassOkView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
