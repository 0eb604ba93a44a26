/*
 * Wires MyWalletActivity to its layout. Four views are looked up by id into the activity's fields.
 * The recharge, transfer and Alipay-binding backgrounds share one click listener that passes the
 * clicked view to onViewClicked. References to those three views are held only so unbind can
 * remove their listeners. unbind also clears the four fields and may be called only once.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWalletActivity target;

  /**
   * These three views have no field in the activity; they are held here so unbind can detach their
   * listener.
   */
  private View bgRechargeView;
  private View bgTransferView;
  private View bgBindAlipayView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvUsableBalance = Utils.findRequiredViewAsType(source, R.id.tv_usable_balance, "field 'tvUsableBalance'", TextView.class);
    target.tvTaskGoldbean = Utils.findRequiredViewAsType(source, R.id.tv_task_goldbean, "field 'tvTaskGoldbean'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One listener instance serves all three views; onViewClicked tells them apart by view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each lookup throws if its id is missing from the layout, with the method name in the
    // message.
    view = Utils.findRequiredView(source, R.id.bg_recharge, "method 'onViewClicked'");
    bgRechargeView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.bg_transfer, "method 'onViewClicked'");
    bgTransferView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.bg_bind_alipay, "method 'onViewClicked'");
    bgBindAlipayView = view;
    view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsableBalance = null;
    target.tvTaskGoldbean = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    bgRechargeView.setOnClickListener(null);
    bgRechargeView = null;
    bgTransferView.setOnClickListener(null);
    bgTransferView = null;
    bgBindAlipayView.setOnClickListener(null);
    bgBindAlipayView = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
