/*
 * Shows the wallet balances and a paged bill list. The balance figures come from a WalletRes
 * passed in the starting intent. Bills are fetched from the server 20 per page: pull-to-refresh
 * resets page to 1, load-more increments it, and getData sends the current page. On success, page
 * 1 replaces bills and later pages append. Load-more is switched off once the server reports no
 * further pages and is switched back on by a refresh. Three buttons open the recharge, transfer
 * and Alipay-binding screens; the transfer screen receives the same WalletRes.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.gt.core.http.BasePageRes;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.BillDetailedRes;
import com.gt.doumaster.model.WalletRes;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包：余额、任务金豆、账单明细
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_usable_balance)
    TextView tvUsableBalance;
    @BindView(R.id.tv_task_goldbean)
    TextView tvTaskGoldbean;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Kept so the transfer screen can be given the wallet object this screen was opened with.
     */
    private WalletRes walletRes;
    private final List<BillDetailedRes> bills = new ArrayList<>();
    /**
     * 1-based page number shared by the refresh listener, the load-more listener and getData. Each
     * response is interpreted against its value at the time the response arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitle("我的钱包");

        // getParcelableExtra returns null when the caller passed no "walletRes" extra, and the
        // next line then fails dereferencing it.
        walletRes = getIntent().getParcelableExtra("walletRes");
        tvUsableBalance.setText("可用余额：￥" + walletRes.getUsableBalance());
        tvTaskGoldbean.setText("任务金豆：" + walletRes.getTaskGoldbean());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                // Reaching the last page turns load-more off, so a refresh must turn it back on
                // before new pages can load.
                refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        map.put("currentPageNum", page);
        map.put("pageSize", 20);
        HttpUtils.execute(activity, ApiUrl.getApi().loadMyWalletDetail(map), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                BasePageRes basePageRes = res.getData(BasePageRes.class);
                // Page 1 means a fresh load, so the old bills are dropped before the new ones are
                // added.
                if (page == 1) bills.clear();
                // The TypeToken captures the generic List<BillDetailedRes> type, so the page data
                // is read as a list of bills.
                List<BillDetailedRes> list = basePageRes.getData(new TypeToken<List<BillDetailedRes>>() {
                }.getType());
                bills.addAll(list);
                adapter.notifyDataSetChanged();
                // Both finish calls run whichever gesture started the request, stopping whichever
                // indicator is active.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // For example, with totalPageNum 3, loading page 3 disables load-more. An empty
                // result reporting totalPageNum 0 on page 1 disables it as well.
                if (basePageRes.getTotalPageNum() <= page) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Passing false ends the refresh or load-more as failed rather than successful.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    @OnClick({R.id.bg_recharge, R.id.bg_transfer, R.id.bg_bind_alipay})
    public void onViewClicked(View view) {
        // Only the three ids bound by the annotation reach here; each one starts a different
        // screen.
        switch (view.getId()) {
            case R.id.bg_recharge:
                startActivity(new Intent(activity, RechargeActivity.class));
                break;
            case R.id.bg_transfer:
                startActivity(new Intent(activity, WalletTransferActivity.class).putExtra("walletRes", walletRes));
                break;
            case R.id.bg_bind_alipay:
                startActivity(new Intent(activity, BindAlipayActivity.class));
                break;
        }
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_bill, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows read bills by position, and getItemCount returns bills.size(), so the two
            // always agree.
            BillDetailedRes bill = bills.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_type_name)).setText(bill.getTypeName());
            ((TextView) holder.itemView.findViewById(R.id.tv_amount)).setText("￥" + bill.getProjectAmount());
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(bill.getTime());
        }

        @Override
        public int getItemCount() {
            return bills.size();
        }
    };
}
