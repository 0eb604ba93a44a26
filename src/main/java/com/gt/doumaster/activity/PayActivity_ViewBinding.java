/*
 * Connects PayActivity's layout to its fields and click handler. The constructor finds three views
 * and casts them into the target's fields, then routes clicks on the submit view and the payment
 * layout to onViewClicked through debouncing listeners. unbind undoes this once; a second call
 * throws.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View bgSubmitView;
  private View flPaymentLayoutView;

  /**
   * Binds against the activity window's decor view, so the content view must already be set.
   */
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, naming the field in the message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.radioBn0 = Utils.findRequiredViewAsType(source, R.id.radio_bn0, "field 'radioBn0'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.bg_submit, "method 'onViewClicked'");
    bgSubmitView = view;
    // The debouncing listener drops clicks that arrive in quick succession, which limits repeated
    // order submissions from one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_payment_layout, "method 'onViewClicked'");
    flPaymentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A cleared target marks this binding as already released, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tvHint = null;
    target.radioBn0 = null;

    // Listeners are removed as well as the references, so the views no longer call back into the
    // activity.
    bgSubmitView.setOnClickListener(null);
    bgSubmitView = null;
    flPaymentLayoutView.setOnClickListener(null);
    flPaymentLayoutView = null;
  }
}
