/*
 * Wires a MeFragment's views to its fields and click handler. The constructor looks up each view
 * by id in the source tree. It stores the image view and five text views into the target's fields,
 * and gives ten views a debouncing click listener that calls target.onViewClicked with the clicked
 * view. The clickable views are also kept in private fields so that unbind can detach their
 * listeners later. unbind clears the target's fields and those listeners. A second call throws
 * IllegalStateException, because the first one sets target to null.
 */
package com.gt.doumaster.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private MeFragment target;

  /**
   * This and the other View fields below exist only so that unbind can remove the listener from
   * each clickable view and drop it.
   */
  private View ivMyInfoView;

  private View ivMeScanView;

  private View ivSettingView;

  private View flTodayProfitView;

  private View flMyWalletView;

  private View llMemberUpgradeView;

  private View llMyTeamView;

  private View llInviteFriendView;

  private View llCustomerServiceView;

  private View llUpdateEditionView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when an id is not in the source tree,
   * and their message includes the description text; castView also fails when the view is not of
   * the given class.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // iv_my_info is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_my_info, "field 'ivMyInfo' and method 'onViewClicked'");
    target.ivMyInfo = Utils.castView(view, R.id.iv_my_info, "field 'ivMyInfo'", ImageView.class);
    ivMyInfoView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views are only read and written by the fragment, so they get fields but no
    // listener.
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_memberLevel, "field 'tvMemberLevel'", TextView.class);
    target.tvTeamLevel = Utils.findRequiredViewAsType(source, R.id.tv_teamLevel, "field 'tvTeamLevel'", TextView.class);
    target.tvJinriPrice = Utils.findRequiredViewAsType(source, R.id.tv_jinriPrice, "field 'tvJinriPrice'", TextView.class);
    target.tvUsableBalance = Utils.findRequiredViewAsType(source, R.id.tv_usableBalance, "field 'tvUsableBalance'", TextView.class);
    // From here on the views are bound only for clicks: the fragment holds no field for them, and
    // onViewClicked tells them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_me_scan, "method 'onViewClicked'");
    ivMeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_today_profit, "method 'onViewClicked'");
    flTodayProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my_wallet, "method 'onViewClicked'");
    flMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member_upgrade, "method 'onViewClicked'");
    llMemberUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_team, "method 'onViewClicked'");
    llMyTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_friend, "method 'onViewClicked'");
    llInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "method 'onViewClicked'");
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_edition, "method 'onViewClicked'");
    llUpdateEditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared before any work, so a second unbind reaches the throw instead of
    // nulling fields that are already gone.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMyInfo = null;
    target.tvMeName = null;
    target.tvMemberLevel = null;
    target.tvTeamLevel = null;
    target.tvJinriPrice = null;
    target.tvUsableBalance = null;

    // Each anonymous listener captures target, so it is removed from its view before the view
    // reference is dropped; otherwise the view would keep the fragment reachable.
    ivMyInfoView.setOnClickListener(null);
    ivMyInfoView = null;
    ivMeScanView.setOnClickListener(null);
    ivMeScanView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    flTodayProfitView.setOnClickListener(null);
    flTodayProfitView = null;
    flMyWalletView.setOnClickListener(null);
    flMyWalletView = null;
    llMemberUpgradeView.setOnClickListener(null);
    llMemberUpgradeView = null;
    llMyTeamView.setOnClickListener(null);
    llMyTeamView = null;
    llInviteFriendView.setOnClickListener(null);
    llInviteFriendView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llUpdateEditionView.setOnClickListener(null);
    llUpdateEditionView = null;
  }
}
