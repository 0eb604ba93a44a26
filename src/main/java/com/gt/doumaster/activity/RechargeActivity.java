/*
 * Lets the user choose one of three VIP price options, read from cached settings, and passes the
 * chosen price on to PayActivity. onCreate fills the three price labels and preselects the first
 * option by calling the click handler directly. Each option click moves the selection marker and
 * records the shown price. The confirm button sends that price with type 1.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.doumaster.R;
import com.gt.utils.widget.BgFrameLayout;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.bg_vip1)
    BgFrameLayout bgVip1;
    @BindView(R.id.price_1)
    TextView price1;
    @BindView(R.id.bg_vip2)
    BgFrameLayout bgVip2;
    @BindView(R.id.price_2)
    TextView price2;
    @BindView(R.id.bg_vip3)
    BgFrameLayout bgVip3;
    @BindView(R.id.price_3)
    TextView price3;

    /**
     * Holds the text of the selected option's price label. The preselect in onCreate sets it, so
     * it is not null when confirm is tapped.
     */
    private String selectedPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle("充值");


        // Each price shown is the cached settings value stored under that VIP key.
        SetsRes vip1 = CacheUtils.getSets(SetsRes.Sets.VIP1.getValue());
        price1.setText(vip1.getValue());

        SetsRes vip2 = CacheUtils.getSets(SetsRes.Sets.VIP2.getValue());
        price2.setText(vip2.getValue());

        SetsRes vip3 = CacheUtils.getSets(SetsRes.Sets.VIP3.getValue());
        price3.setText(vip3.getValue());

        // Calling the click handler directly marks the first option and fills selectedPrice before
        // any user input.
        onViewClicked(bgVip1);
    }

    @OnClick({R.id.bg_vip1, R.id.bg_vip2, R.id.bg_vip3})
    public void onViewClicked(View view) {
        // Relies on a fixed layout shape: child 0 of each option is the selection marker, and
        // child 1 is a row whose child 1 is the price TextView. A different shape throws on the
        // casts.
        ViewGroup option = (ViewGroup) view;

        // All three markers are hidden first, so exactly one option appears selected after each
        // click.
        bgVip1.getChildAt(0).setVisibility(View.GONE);
        bgVip2.getChildAt(0).setVisibility(View.GONE);
        bgVip3.getChildAt(0).setVisibility(View.GONE);
        option.getChildAt(0).setVisibility(View.VISIBLE);
        ViewGroup optionRow = (ViewGroup) option.getChildAt(1);
        // Takes whatever text the label shows, so the price sent on is the cached settings value
        // displayed above.
        selectedPrice = ((TextView) optionRow.getChildAt(1)).getText().toString();
    }

    @OnClick(R.id.bg_business_pass_ok)
    public void onViewClicked() {

        // No selectedMemberLevel is sent, so PayActivity keeps its hint in the layout's default
        // state.
        startActivity(new Intent(activity, PayActivity.class)
                .putExtra("selectedPrice", selectedPrice)
                .putExtra("type", 1));

    }
}
