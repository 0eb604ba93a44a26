/*
 * Connects MyInfoActivity to its layout. The constructor looks up the head image, the phone text
 * and the nickname input by id and stores them in the activity's fields. Clicks on the head image
 * and on the save background both go to the activity's onViewClicked. unbind undoes all of this,
 * and it may run only once.
 */
package com.gt.doumaster.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.doumaster.R;

public class MyInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyInfoActivity target;

  private View ivHeadView;
  private View bgSaveView;

  /**
   * Uses the window's decor view as the search root, so the lookups succeed only after
   * setContentView has inflated the layout.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // iv_head is both a field and a click target, so the raw view is also kept in ivHeadView for
    // unbind to detach. The description string is used in the error thrown when no view has this
    // id.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    // bg_save gets a listener but no field. Both listeners call the same onViewClicked, which must
    // tell the two views apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.bg_save, "method 'onViewClicked'");
    bgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhone = null;
    target.etNickName = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    bgSaveView.setOnClickListener(null);
    bgSaveView = null;

    super.unbind();
  }
}
