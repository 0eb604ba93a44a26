package com.gt.doumaster.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;
import com.gt.utils.widget.AutoPollRecyclerView;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  private View lyTaobao;

  private View lyTiaomao;

  private View lyJd;

  private View lyPinduoduo;

  private View lyElm;

  private View lyFz;

  private View lyBaoyou;

  private View lyPpzk;

  private View lyMrbj;

  private View lyJrtm;

  private View ivHomeService;

  private View ivHomeCollege;

  private View ivHomeAddFriends;

  private View ivHomeNews;

  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.autoPollRecycler = Utils.findRequiredViewAsType(source, R.id.auto_poll_recycler, "field 'autoPollRecycler'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ly_taobao, "method 'onClick'");
    lyTaobao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_tiaomao, "method 'onClick'");
    lyTiaomao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_jd, "method 'onClick'");
    lyJd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_pinduoduo, "method 'onClick'");
    lyPinduoduo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_elm, "method 'onClick'");
    lyElm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_fz, "method 'onClick'");
    lyFz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_baoyou, "method 'onClick'");
    lyBaoyou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ppzk, "method 'onClick'");
    lyPpzk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_mrbj, "method 'onClick'");
    lyMrbj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_jrtm, "method 'onClick'");
    lyJrtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_service, "method 'onClick'");
    ivHomeService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_college, "method 'onClick'");
    ivHomeCollege = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_add_friends, "method 'onClick'");
    ivHomeAddFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_news, "method 'onClick'");
    ivHomeNews = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.autoPollRecycler = null;

    lyTaobao.setOnClickListener(null);
    lyTaobao = null;
    lyTiaomao.setOnClickListener(null);
    lyTiaomao = null;
    lyJd.setOnClickListener(null);
    lyJd = null;
    lyPinduoduo.setOnClickListener(null);
    lyPinduoduo = null;
    lyElm.setOnClickListener(null);
    lyElm = null;
    lyFz.setOnClickListener(null);
    lyFz = null;
    lyBaoyou.setOnClickListener(null);
    lyBaoyou = null;
    lyPpzk.setOnClickListener(null);
    lyPpzk = null;
    lyMrbj.setOnClickListener(null);
    lyMrbj = null;
    lyJrtm.setOnClickListener(null);
    lyJrtm = null;
    ivHomeService.setOnClickListener(null);
    ivHomeService = null;
    ivHomeCollege.setOnClickListener(null);
    ivHomeCollege = null;
    ivHomeAddFriends.setOnClickListener(null);
    ivHomeAddFriends = null;
    ivHomeNews.setOnClickListener(null);
    ivHomeNews = null;
  }
}
