/*
 * Binds RechargeActivity's three option containers, three price labels and the confirm button,
 * after the base class binding has run. The option containers are both fields and click targets
 * routed to onViewClicked(View). The confirm button only routes clicks, to the no-argument
 * onViewClicked. unbind clears the fields and listeners once, then releases the base binding.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.gt.utils.widget.BgFrameLayout;

public class RechargeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeActivity target;

  private View bgVip1View;
  private View bgVip2View;
  private View bgVip3View;
  private View bgBusinessPassOkView;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    // The base class binds its own views first, and unbind releases them last, so the order
    // mirrors construction.
    super(target, source);

    this.target = target;

    View view;
    // Each option is looked up once, cast to BgFrameLayout for the field, and then kept as a plain
    // View for listener removal.
    view = Utils.findRequiredView(source, R.id.bg_vip1, "field 'bgVip1' and method 'onViewClicked'");
    target.bgVip1 = Utils.castView(view, R.id.bg_vip1, "field 'bgVip1'", BgFrameLayout.class);
    bgVip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three options call the same handler with the clicked view, and that handler reads
        // the selection from the view's children.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_vip2, "field 'bgVip2' and method 'onViewClicked'");
    target.bgVip2 = Utils.castView(view, R.id.bg_vip2, "field 'bgVip2'", BgFrameLayout.class);
    bgVip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_vip3, "field 'bgVip3' and method 'onViewClicked'");
    target.bgVip3 = Utils.castView(view, R.id.bg_vip3, "field 'bgVip3'", BgFrameLayout.class);
    bgVip3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Price labels are only fields; they receive no click handling.
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price_1, "field 'price1'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price_2, "field 'price2'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price_3, "field 'price3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_business_pass_ok, "method 'onViewClicked'");
    bgBusinessPassOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The confirm button calls the no-argument overload, which starts PayActivity with the
        // stored price.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgVip1 = null;
    target.bgVip2 = null;
    target.bgVip3 = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;

    // Each stored view has its listener removed before the reference is dropped, so no click can
    // reach the released activity.
    bgVip1View.setOnClickListener(null);
    bgVip1View = null;
    bgVip2View.setOnClickListener(null);
    bgVip2View = null;
    bgVip3View.setOnClickListener(null);
    bgVip3View = null;
    bgBusinessPassOkView.setOnClickListener(null);
    bgBusinessPassOkView = null;

    // Runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
