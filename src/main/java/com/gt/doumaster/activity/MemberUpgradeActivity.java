/*
 * Lists the four member levels with their price and task bean count taken from cached settings,
 * marks the user's current level, and opens PayActivity with the chosen level's values. The
 * WalletRes passed in the intent supplies the current level. Each row is inflated from a shared
 * item layout and added to llLevels.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.doumaster.R;
import com.gt.doumaster.model.WalletRes;

/**
 * 会员升级：VIP1~VIP4 的价格与任务金豆，选择后去支付
 */
public class MemberUpgradeActivity extends BaseActivity {

    /**
     * Each row pairs the setting holding a level's price with the one holding its task bean count;
     * row index i is level i + 1.
     */
    private static final SetsRes.Sets[][] LEVELS = {
            {SetsRes.Sets.VIP1, SetsRes.Sets.VIP1_MULTIPLE},
            {SetsRes.Sets.VIP2, SetsRes.Sets.VIP2_MULTIPLE},
            {SetsRes.Sets.VIP3, SetsRes.Sets.VIP3_MULTIPLE},
            {SetsRes.Sets.VIP4, SetsRes.Sets.VIP4_MULTIPLE}};

    @BindView(R.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R.id.ll_levels)
    LinearLayout llLevels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_upgrade);
        setTitle("会员升级");

        // The caller must pass a WalletRes under the key walletRes.
        WalletRes walletRes = getIntent().getParcelableExtra("walletRes");
        int memberLevel = walletRes.getMemberLevel();
        tvCurrentLevel.setText("当前级别：VIP" + memberLevel);
        for (int i = 0; i < LEVELS.length; i++) {
            // These are final locals, so each row's click listener captures that row's own level,
            // price and count; for example, i = 1 gives level "2".
            final String level = String.valueOf(i + 1);
            final String price = CacheUtils.getSets(LEVELS[i][0].getValue()).getValue();
            final String goldbean = CacheUtils.getSets(LEVELS[i][1].getValue()).getValue();
            // attachToRoot is false, so layout params come from llLevels while the item is added
            // explicitly below.
            View item = LayoutInflater.from(activity).inflate(R.layout.item_member_level, llLevels, false);
            ((TextView) item.findViewById(R.id.tv_level)).setText("VIP" + level + (i + 1 == memberLevel ? "（当前级别）" : ""));
            ((TextView) item.findViewById(R.id.tv_price)).setText("￥" + price);
            ((TextView) item.findViewById(R.id.tv_goldbean)).setText("任务金豆" + goldbean + "个");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, PayActivity.class)
                            .putExtra("selectedMemberLevel", level)
                            .putExtra("selectedPrice", price)
                            .putExtra("selectedTaskGoldbean", goldbean));
                }
            });
            llLevels.addView(item);
        }
    }
}
