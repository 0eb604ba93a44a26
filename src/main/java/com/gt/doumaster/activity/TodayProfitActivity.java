/*
 * Shows the logged-in user's income, with four summary totals at the top and a paged list of
 * per-entry breakdowns below. Each getData call fires two requests: one for the header totals and
 * one for the detail page given by the shared page counter. Pull-to-refresh resets page to 1 and
 * re-enables load-more, while load-more increments it. The detail callback either replaces the
 * rows (page 1) or appends to them, switches load-more off once the last page is reached, and
 * rolls the counter back on failure.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.gt.core.http.BasePageRes;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.MyIncomeRes;
import com.gt.utils.ComputeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayProfitActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.leijiPrice)
    TextView leijiPrice;
    @BindView(R.id.jinriPrice)
    TextView jinriPrice;
    @BindView(R.id.zuoriPrice)
    TextView zuoriPrice;
    @BindView(R.id.benyuePrice)
    TextView benyuePrice;
    private ProfitAdapter adapter;
    /**
     * 1-based page of the detail list; the refresh and load-more listeners change it before
     * getData reads it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullContentView(R.layout.activity_today_profit);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter = new ProfitAdapter());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Load-more may have been switched off after the last page, and a refresh starts
                // over, so it is turned back on; the outer field is named explicitly because the
                // listener parameter shadows it.
                TodayProfitActivity.this.refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        // Initial load, with page still at 1.
        getData();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    private void getData() {
        // 总收益
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        HttpUtils.execute(activity, ApiUrl.getApi().loadMyIncomeHead(map), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                MyIncomeRes.Head head = res.getData(MyIncomeRes.Head.class);
                // A null head leaves the four totals as laid out.
                if (head != null){
                    leijiPrice.setText("￥"+head.getLeijiPrice());
                    jinriPrice.setText("￥"+head.getJinriPrice());
                    zuoriPrice.setText("￥"+head.getZuoriPrice());
                    benyuePrice.setText("￥"+head.getBenyuePrice());
                }
            }
        });
        // 明细
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        map.put("currentPageNum", page);
        // Page size is fixed at 20, so page 3 asks the server for the third block of 20 entries.
        map.put("pageSize", 20);
        HttpUtils.execute(activity, ApiUrl.getApi().loadMyIncomeDetail(map), new DefaultObserver(){
            @Override
            public void onSuccess(BaseRes res) {
                BasePageRes basePageRes = res.getData(BasePageRes.class);
                // Clearing only on page 1 lets a refresh replace the list while later pages
                // append.
                if (page == 1)
                    adapter.datas.clear();
                Type type = new TypeToken<List<MyIncomeRes.Detail>>(){}.getType();
                List<MyIncomeRes.Detail> list = basePageRes.getData(type);
                adapter.addData(list);

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Once page reaches the reported total, load-more turns off; e.g. with 3 pages the
                // page 3 response disables it, and a total of 0 disables it at page 1.
                if (basePageRes.getTotalPageNum() <= page){
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A failed load-more rolls the counter back so the next attempt asks for the same
                // page, e.g. a failure on page 4 returns page to 3; page 1 is never lowered.
                if (page > 1) page--;
                // Passing false ends both the refresh and load-more animations as failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * Adapter over an in-memory list that getData clears and appends to; each row shows one
     * MyIncomeRes.Detail.
     */
    class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.ProfitHolder>{

        List<MyIncomeRes.Detail> datas = new ArrayList<>();

        @Override
        public ProfitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_my_profit, parent, false);
            return new ProfitHolder(view);
        }

        @Override
        public void onBindViewHolder(ProfitHolder holder, int position) {
            MyIncomeRes.Detail detail = datas.get(position);
            holder.time.setText(detail.getTime());
            holder.fenxiangPrice.setText(detail.getFenxiangPrice()+"");
            holder.pingjiPrice.setText(detail.getPingjiPrice()+"");
            holder.renwuPrice.setText(detail.getRenwuPrice()+"");
            holder.tuanduiPrice.setText(detail.getTuanduiPrice()+"");
            // The row total is summed from the four component prices through ComputeUtils.add and
            // shown with the currency sign.
            holder.totalPrice.setText("￥"+ComputeUtils.add(detail.getFenxiangPrice(), detail.getPingjiPrice(), detail.getRenwuPrice(), detail.getTuanduiPrice()));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Appends the page and redraws the whole list.
         */
        public void addData(List<MyIncomeRes.Detail> list) {
            datas.addAll(list);
            notifyDataSetChanged();
        }

        class ProfitHolder extends RecyclerView.ViewHolder{

            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.totalPrice)
            TextView totalPrice;
            @BindView(R.id.renwuPrice)
            TextView renwuPrice;
            @BindView(R.id.fenxiangPrice)
            TextView fenxiangPrice;
            @BindView(R.id.pingjiPrice)
            TextView pingjiPrice;
            @BindView(R.id.tuanduiPrice)
            TextView tuanduiPrice;
            public ProfitHolder(View itemView) {
                super(itemView);
                // Binds this holder's fields against its own row view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
