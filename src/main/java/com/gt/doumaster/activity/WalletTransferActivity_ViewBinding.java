/*
 * Binds WalletTransferActivity's balance label and its phone, amount and transaction-password
 * inputs by id. Clicks on the submit background go to onViewClicked, which takes no arguments.
 * unbind clears the four fields, removes the submit listener and throws if run a second time.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class WalletTransferActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WalletTransferActivity target;

  private View bgSubmitView;

  /**
   * Searches the window's decor view, so the layout must already be set.
   */
  public WalletTransferActivity_ViewBinding(WalletTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletTransferActivity_ViewBinding(final WalletTransferActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.usableBalance = Utils.findRequiredViewAsType(source, R.id.usableBalance, "field 'usableBalance'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.transactionPassword = Utils.findRequiredViewAsType(source, R.id.transactionPassword, "field 'transactionPassword'", EditText.class);
    // The submit view is only a click target; it is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.bg_submit, "method 'onViewClicked'");
    bgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler has no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalletTransferActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usableBalance = null;
    target.phone = null;
    target.price = null;
    target.transactionPassword = null;

    bgSubmitView.setOnClickListener(null);
    bgSubmitView = null;

    super.unbind();
  }
}
