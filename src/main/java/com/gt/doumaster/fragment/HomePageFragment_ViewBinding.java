/*
 * Generated ButterKnife binder for HomePageFragment. The constructor looks up the banner and the
 * auto-poll list into the fragment's fields and wires fourteen clickable views to the fragment's
 * single onClick handler, keeping each view so unbind can detach it. unbind may run once; it nulls
 * the fragment's fields, removes every listener and drops the stored views.
 */
package com.gt.doumaster.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.gt.utils.widget.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HomePageFragment target;

  /**
   * Each stored click view exists only so unbind can remove its listener later.
   */
  private View lyTaobaoView;

  private View lyTiaomaoView;

  private View lyJdView;

  private View lyPinduoduoView;

  private View lyElmView;

  private View lyFzView;

  private View lyBaoyouView;

  private View lyPpzkView;

  private View lyMrbjView;

  private View lyJrtmView;

  private View ivHomeServiceView;

  private View ivHomeCollegeView;

  private View ivHomeAddFriendsView;

  private View ivHomeNewsView;

  /**
   * source is the root view searched for every id; all of these views are required, so a layout
   * lacking any of them fails here.
   */
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Reused for each click view in turn before being saved to its own field.
    View view;
    // Throws with the quoted field name if the id is missing from the layout or the view is not a
    // Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.autoPollRecycler = Utils.findRequiredViewAsType(source, R.id.auto_poll_recycler, "field 'autoPollRecycler'", AutoPollRecyclerView.class);
    // The description names the handler in the error thrown when this view is absent.
    view = Utils.findRequiredView(source, R.id.ly_taobao, "method 'onClick'");
    lyTaobaoView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has posted a reset
    // after the first one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, letting onClick tell sources apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tiaomao, "method 'onClick'");
    lyTiaomaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_jd, "method 'onClick'");
    lyJdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pinduoduo, "method 'onClick'");
    lyPinduoduoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_elm, "method 'onClick'");
    lyElmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_fz, "method 'onClick'");
    lyFzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_baoyou, "method 'onClick'");
    lyBaoyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ppzk, "method 'onClick'");
    lyPpzkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_mrbj, "method 'onClick'");
    lyMrbjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_jrtm, "method 'onClick'");
    lyJrtmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_service, "method 'onClick'");
    ivHomeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_college, "method 'onClick'");
    ivHomeCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_add_friends, "method 'onClick'");
    ivHomeAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the fourteen; the same pattern repeats for each id listed in the fragment's @OnClick
    // annotation.
    view = Utils.findRequiredView(source, R.id.iv_home_news, "method 'onClick'");
    ivHomeNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later use of banner or autoPollRecycler in the fragment sees null.
    target.banner = null;
    target.autoPollRecycler = null;

    // Removing listeners stops the views from holding the fragment through the anonymous listeners
    // after unbind.
    lyTaobaoView.setOnClickListener(null);
    lyTaobaoView = null;
    lyTiaomaoView.setOnClickListener(null);
    lyTiaomaoView = null;
    lyJdView.setOnClickListener(null);
    lyJdView = null;
    lyPinduoduoView.setOnClickListener(null);
    lyPinduoduoView = null;
    lyElmView.setOnClickListener(null);
    lyElmView = null;
    lyFzView.setOnClickListener(null);
    lyFzView = null;
    lyBaoyouView.setOnClickListener(null);
    lyBaoyouView = null;
    lyPpzkView.setOnClickListener(null);
    lyPpzkView = null;
    lyMrbjView.setOnClickListener(null);
    lyMrbjView = null;
    lyJrtmView.setOnClickListener(null);
    lyJrtmView = null;
    ivHomeServiceView.setOnClickListener(null);
    ivHomeServiceView = null;
    ivHomeCollegeView.setOnClickListener(null);
    ivHomeCollegeView = null;
    ivHomeAddFriendsView.setOnClickListener(null);
    ivHomeAddFriendsView = null;
    ivHomeNewsView.setOnClickListener(null);
    ivHomeNewsView = null;
  }
}
