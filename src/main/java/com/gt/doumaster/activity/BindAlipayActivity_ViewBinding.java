/*
 * Connects BindAlipayActivity's view fields and click handler to its layout. The constructor looks
 * up each required view, assigns it to the activity, and routes clicks on the code button, the
 * submit background and the add-image view to onViewClicked through debounced listeners. unbind
 * reverses this once, clearing fields and listeners before the base class unbinds its own.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class BindAlipayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BindAlipayActivity target;

  private View bgSubmitView;
  private View ivAddImgView;
  private View tvGetCodeView;

  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // Binds against the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error message names the field.
    target.realName = Utils.findRequiredViewAsType(source, R.id.realName, "field 'realName'", TextView.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipayAccount, "field 'alipayAccount'", EditText.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
    // tv_get_code is both a field and a click target, so the raw view is found first, then cast
    // for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSubmitImg = Utils.findRequiredViewAsType(source, R.id.iv_submit_img, "field 'ivSubmitImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bg_submit, "method 'onViewClicked'");
    bgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_img, "method 'onViewClicked'");
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.alipayAccount = null;
    target.verifyCode = null;
    target.tvGetCode = null;
    target.ivSubmitImg = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    bgSubmitView.setOnClickListener(null);
    bgSubmitView = null;
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;

    super.unbind();
  }
}
