/*
 * Lets the user pick a task kind from three buttons and one of three order tiers from a fixed
 * three-row list, then submit a work link and a username. onCreated loads the three tier prices
 * and clicks the first kind button. That click sets type, restyles the buttons and resets the
 * adapter, so row 0 is auto-selected; tapping a row sets sonType and selectedPrice. Submit checks
 * the input, sends releaseUserId, url, username, type and sonType through insertTikTokTask, and on
 * success opens PayActivity with selectedPrice.
 */
package com.gt.doumaster.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.activity.PayActivity;
import com.gt.utils.widget.BgFrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class ReleaseTaskFragment extends BaseFragment {
    /**
     * Tier prices are kept as strings from the cache. Rows show them after a "￥" sign, and the
     * selected one is passed to PayActivity unchanged.
     */
    private String FB_GRADE_1_PRICE;
    private String FB_GRADE_2_PRICE;
    private String FB_GRADE_3_PRICE;
    @BindView(R.id.bg_follow)
    BgFrameLayout bgFollow;
    @BindView(R.id.bg_comment)
    BgFrameLayout bgComment;
    @BindView(R.id.bg_follow_and_comment)
    BgFrameLayout bgFollowAndComment;
    @BindView(R.id.release_task_recycler)
    RecyclerView releaseTaskRecycler;
    @BindView(R.id.tiktokUrl)
    EditText tiktokUrl;
    @BindView(R.id.tiktokUsername)
    EditText tiktokUsername;

    private int type = 1;//任务类型：1关注类型（默认），2评论类型，3关注评论类型
    private int sonType = 1;//任务梯度：1：1000单，2：3000单，3：10000单
    /**
     * Set only by a row click, including the programmatic click on row 0. It is read when submit
     * succeeds.
     */
    private String selectedPrice;//选中的任务价格

    @Override
    public int getContentView() {
        return R.layout.fragment_release_task;
    }

    ReleaseTaskAdapter adapter;

    @Override
    public void onCreated() {
        releaseTaskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        releaseTaskRecycler.setAdapter(adapter = new ReleaseTaskAdapter());

        // The prices must be loaded before bgFollow.performClick(), because that click rebinds the
        // rows, which read them.
        FB_GRADE_1_PRICE = CacheUtils.getSets(SetsRes.Sets.FB_GRADE_1.getValue()).getValue();
        FB_GRADE_2_PRICE = CacheUtils.getSets(SetsRes.Sets.FB_GRADE_2.getValue()).getValue();
        FB_GRADE_3_PRICE = CacheUtils.getSets(SetsRes.Sets.FB_GRADE_3.getValue()).getValue();
        tiktokUrl.setText("");
        tiktokUsername.setText("");

        // This runs onViewClicked(View) through the bound listener, which sets type to 1 and, by
        // rebinding, selects tier 1 as the default.
        bgFollow.performClick();
    }

    class ReleaseTaskAdapter extends RecyclerView.Adapter<ReleaseTaskAdapter.ReleaseTaskHolder> {
        /**
         * The holder whose check mark is showing. null means nothing is selected, which
         * onBindViewHolder takes as a signal to select row 0.
         */
        ReleaseTaskHolder selectedHolder;

        @NonNull
        @Override
        public ReleaseTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_release_task, parent, false);
            return new ReleaseTaskHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReleaseTaskHolder holder, int position) {
            // Holders are reused, so the check mark is hidden on every bind and shown again only
            // by a click.
            holder.ivCheck.setVisibility(View.GONE);
            String action = "";
            switch (type) {
                case 1: //关注类型（默认）
                    action = "关注";
                    break;
                case 2: //评论类型
                    action = "评论";
                    break;
                case 3: //关注评论类型
                    action = "点赞";
                    break;
            }

            // position maps straight to a tier: 0, 1 and 2 show FB_GRADE_1_PRICE, FB_GRADE_2_PRICE
            // and FB_GRADE_3_PRICE.
            switch (position) {
                case 0://1000单
                    holder.tvTaskName.setText(action + "任务1000单");
                    holder.tvTaskMoney.setText("￥" + FB_GRADE_1_PRICE);
                    break;
                case 1://3000单
                    holder.tvTaskName.setText(action + "任务3000单");
                    holder.tvTaskMoney.setText("￥" + FB_GRADE_2_PRICE);
                    break;
                case 2://10000单
                    holder.tvTaskName.setText(action + "任务10000单");
                    holder.tvTaskMoney.setText("￥" + FB_GRADE_3_PRICE);
                    break;
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the previous check mark first keeps at most one row marked.
                    if (selectedHolder != null) {
                        selectedHolder.ivCheck.setVisibility(View.GONE);
                    }
                    selectedHolder = holder;
                    selectedHolder.ivCheck.setVisibility(View.VISIBLE);
                    // Tapping the third row (position 2) sets sonType to 3 and selectedPrice to
                    // FB_GRADE_3_PRICE.
                    sonType = position + 1;
                    switch (position) {
                        case 0://1000单
                            selectedPrice = FB_GRADE_1_PRICE;
                            break;
                        case 1://3000单
                            selectedPrice = FB_GRADE_2_PRICE;
                            break;
                        case 2://10000单
                            selectedPrice = FB_GRADE_3_PRICE;
                            break;
                    }
                }
            });

            // After notifySetChanged() clears selectedHolder, binding row 0 clicks it, so every
            // kind change resets the tier to the first one. Later binds of row 0 leave an existing
            // selection alone.
            if (selectedHolder == null && position == 0) {//默认选中第一个
                holder.itemView.performClick();
            }
        }

        public void notifySetChanged() {
            // Clearing the holder before the rebind is what triggers the row-0 auto-selection in
            // onBindViewHolder.
            selectedHolder = null;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Fixed at three to match the three position cases handled in both switches.
            return 3;
        }

        class ReleaseTaskHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_check)
            ImageView ivCheck;
            @BindView(R.id.tv_task_name)
            TextView tvTaskName;
            @BindView(R.id.tv_task_money)
            TextView tvTaskMoney;

            public ReleaseTaskHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @OnClick({R.id.bg_follow, R.id.bg_comment, R.id.bg_follow_and_comment})
    public void onViewClicked(View view) {
        // All three buttons are unchecked and recolored, then only the tapped one is checked. Each
        // button's first child is cast to TextView, so the layout must keep a TextView first
        // inside each button.
        bgFollow.setChecked(false);
        ((TextView) bgFollow.getChildAt(0)).setTextColor(getContext().getColor(R.color.title_color));
        bgComment.setChecked(false);
        ((TextView) bgComment.getChildAt(0)).setTextColor(getContext().getColor(R.color.title_color));
        bgFollowAndComment.setChecked(false);
        ((TextView) bgFollowAndComment.getChildAt(0)).setTextColor(getContext().getColor(R.color.title_color));
        ((BgFrameLayout) view).setChecked(true);
        ((TextView) ((BgFrameLayout) view).getChildAt(0)).setTextColor(getContext().getColor(R.color.text_main));
        switch (view.getId()) {
            case R.id.bg_follow: //关注类型（默认）
                type = 1;
                break;
            case R.id.bg_comment: //评论类型
                type = 2;
                break;
            case R.id.bg_follow_and_comment: //关注评论类型
                type = 3;
                break;
        }
        // The rebind relabels every row for the new type and resets the tier selection to row 0.
        adapter.notifySetChanged();
    }

    @OnClick(R.id.bg_submit)
    public void onViewClicked() {
        // There are three checks in order: empty link, no URL found and empty username. Each one
        // shows a toast and returns before any request is made.
        if (TextUtils.isEmpty(tiktokUrl.getText())) {
            ToastUtils.showLong("请输入作品链接");
            return;
        }
        // find() searches anywhere in the text, so a pasted message with extra words around the
        // link passes, and only the first URL match is sent.
        Matcher matcher = Patterns.WEB_URL.matcher(tiktokUrl.getText().toString());
        if (!matcher.find()) {
            ToastUtils.showLong("请输入正确的作品链接");
            return;
        }
        String url = matcher.group();

        if (TextUtils.isEmpty(tiktokUsername.getText())) {
            ToastUtils.showLong("请填写抖音用户");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The user id comes from the app-wide login state held by MyApp.
        map.put("releaseUserId", MyApp.getInstance().loginRes.getUser().getUserId());
        map.put("tiktokUrl", url);
        map.put("tiktokUsername", tiktokUsername.getText().toString());
        map.put("type", type);
        map.put("sonType", sonType);// 任务梯度
        // Only success is handled here, so PayActivity opens only after the server accepts the
        // task, with a type extra of 2.
        HttpUtils.execute(activity, ApiUrl.getApi().insertTikTokTask(map), new DefaultObserver() {

            @Override
            public void onSuccess(BaseRes res) {
                startActivity(new Intent(activity, PayActivity.class).putExtra("selectedPrice", selectedPrice).putExtra("type", 2));
            }
        });
    }
}
