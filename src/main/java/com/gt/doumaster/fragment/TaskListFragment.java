/*
 * Shows a pageable list of TikTok tasks for the logged-in user, the user's obtainable task income
 * and a notice banner, and lets a row take a task and open its link. Pull-to-refresh, load-more
 * and each resume all set page and then call loadData, which fires three independent requests;
 * only the task request touches the refresh header and footer. The adapter keeps its rows in
 * datas, which loadData clears on page 1 and appends to otherwise. Row prices come from the unit
 * price strings read in onCreated, so onCreated has to run before rows are bound or they show
 * null.
 */
package com.gt.doumaster.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.gt.core.http.BasePageRes;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.core.tools.TikTokUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.NoticeRes;
import com.gt.doumaster.model.TaskRes;
import com.gt.utils.ComputeUtils;
import com.gt.utils.widget.BgFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskListFragment extends BaseFragment {
    @BindView(R.id.recycler_view_task)
    RecyclerView recyclerViewTask;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvAccessibleTaskPrice)
    TextView tvAccessibleTaskPrice;
    @BindView(R.id.tvNotice)
    TextView tvNotice;

    /**
     * Price text for the three task types, read from CacheUtils once in onCreated and pasted into
     * each row's price label; later cache changes are not seen until onCreated runs again.
     */
    private String TASK_GZ_UNIT_PRICE;
    private String TASK_PL_UNIT_PRICE;
    private String TASK_DZ_UNIT_PRICE;

    private TaskAdapter adapter;
    /**
     * 1-based page number sent as currentPageNum: set to 1 for a fresh load, raised by load-more,
     * and lowered again when a load-more fails.
     */
    private int page = 1;

    @Override
    public void onCreated() {
        recyclerViewTask.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewTask.setAdapter(adapter = new TaskAdapter());

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Back to the first page so onSuccess clears old rows, and load-more is turned on
                // again because reaching the last page may have switched it off.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                page++;
                loadData();
            }
        });

        TASK_GZ_UNIT_PRICE = CacheUtils.getSets(SetsRes.Sets.TASK_GZ_UNIT_PRICE.getValue()).getValue();
        TASK_PL_UNIT_PRICE = CacheUtils.getSets(SetsRes.Sets.TASK_PL_UNIT_PRICE.getValue()).getValue();
        TASK_DZ_UNIT_PRICE = CacheUtils.getSets(SetsRes.Sets.TASK_DZ_UNIT_PRICE.getValue()).getValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reloads from page 1, as a refresh does.
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    public void loadData() {
        // Page size is fixed at 30, and the user id comes from the cached login, so loadData needs
        // a logged-in user.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        map.put("currentPageNum", page);
        map.put("pageSize", 30);

        HttpUtils.execute(activity, ApiUrl.getApi().loadTikTokTasks(map)
                , new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes baseRes) {
                        BasePageRes pageRes = baseRes.getData(BasePageRes.class);
                        // The first page clears the old rows before adding new ones, so a refresh
                        // or resume replaces the list instead of appending to it.
                        if (page == 1) {
                            adapter.datas.clear();
                        }

                        // The anonymous TypeToken subclass keeps the generic List<TaskRes> type,
                        // which a plain class literal would lose, so getData can build TaskRes
                        // items.
                        Type type = new TypeToken<List<TaskRes>>() {
                        }.getType();
                        adapter.addData(pageRes.getData(type));

                        // Both are finished because this one callback serves refresh, load-more
                        // and resume alike.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Once the current page reaches the server's total page count, load-more
                        // is turned off. For example, with 3 pages in total, loading page 3
                        // disables it, and the next refresh or resume turns it back on.
                        if (pageRes.getTotalPageNum() <= page) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Passing false ends the header and footer in their failed state. A failed
                        // load-more gives its page back, so the next one asks for it again.
                        if (page > 1) page--;
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });

        // The income request does not use page, so it runs again on every load, including each
        // load-more.
        HttpUtils.execute(activity, ApiUrl.getApi().loadUserAccessibleTaskPrice(
                MyApp.getInstance().loginRes.getUser().getUserId())
                , new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes baseRes) {
                        tvAccessibleTaskPrice.setText("可接任务收益：￥" + baseRes.getData(Double.class) + "元");
                    }
                });

        HttpUtils.execute(activity, ApiUrl.getApi().loadNotice(), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes baseRes) {
                NoticeRes res = baseRes.getData(NoticeRes.class);
                // The notice's parent container is hidden when there is no notice or its content
                // is empty, so the whole banner goes away instead of an empty line.
                if (res == null || TextUtils.isEmpty(res.getContent())) {
                    ((View) tvNotice.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) tvNotice.getParent()).setVisibility(View.VISIBLE);
                    // A TextView whose ellipsize is marquee only scrolls while selected. The shown
                    // text ends with the notice's creation time in brackets.
                    tvNotice.setSelected(true);
                    tvNotice.setText(res.getContent() + " [" + res.getCreatetime() + "]");
                }
            }
        });
    }


    /**
     * Adapter over datas, which loadData fills through addData and clears directly; every change
     * redraws the whole list with notifyDataSetChanged.
     */
    class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {
        List<TaskRes> datas = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_task_layout, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TaskRes item = datas.get(position);
            // Unknown task types fall back to the follow title without a price
            String title = "任务：关注@" + item.getTiktokUsername();
            // Types 1, 2 and 3 pick the follow, comment and like titles and the matching unit
            // price.
            switch (item.getType()) {
                case 1:
                    title = "任务：关注@";
                    title += item.getTiktokUsername();

                    holder.tvYj.setText("￥ " + TASK_GZ_UNIT_PRICE + "元");
                    break;

                case 2:
                    title = "任务：评论@";
                    title += item.getTiktokUsername();

                    holder.tvYj.setText("￥ " + TASK_PL_UNIT_PRICE + "元");
                    break;

                case 3:
                    title = "任务：点赞@";
                    title += item.getTiktokUsername();

                    holder.tvYj.setText("￥ " + TASK_DZ_UNIT_PRICE + "元");
                    break;
            }
            holder.taskName.setText(title);

            // Each row is first reset to the not-taken look because holders are recycled;
            // otherwise a row could keep a previous task's taken state.
            holder.status.setText("未接单");
            holder.bgToDouy.setChecked(false);
            ((TextView) holder.bgToDouy.getChildAt(0)).setText("接单");

            // isMyTask equal to "Y" marks a task this user has already taken, so the row shows
            // taken and the button switches to opening TikTok.
            if (TextUtils.equals("Y", item.getIsMyTask())) {
                holder.status.setText("已接单");
                holder.bgToDouy.setChecked(true);
                ((TextView) holder.bgToDouy.getChildAt(0)).setText("跳转抖音");
            }

            // The remaining count is the ComputeUtils.del result for the task count and done
            // count, printed and cut at the first dot, so a value printed as 12.0 shows as 12.
            holder.surplusCount.setText("剩余：" + String.valueOf(ComputeUtils.del(item.getTiktokCount(), item.getDoneCount())).split("\\.")[0]);

            holder.bgToDouy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A taken task skips the server and goes straight to resolving its TikTok URL
                    // and opening the result.
                    if (TextUtils.equals("Y", item.getIsMyTask())) {
                        holder.bgToDouy.setChecked(true);
                        TikTokUtils.redirectUrl(item.getTiktokUrl(), new TikTokUtils.OnSuccessListener() {
                            @Override
                            public void doLogic(String url) {
                                TikTokUtils.toTikTok(url);
                            }
                        });
                        return;
                    }

                    // Otherwise the task is first claimed for this user; if the claim fails,
                    // onFail sets the button back to unchecked.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
                    map.put("taskId", item.getTaskId());

                    HttpUtils.execute(activity, ApiUrl.getApi().insertUserTask(map)
                            , new DefaultObserver() {
                                @Override
                                public void onSuccess(BaseRes baseRes) {
                                    ToastUtils.showLong("接单成功");

                                    // Marking the item locally and rebinding the rows shows this
                                    // row as taken without reloading the list; the link is then
                                    // opened as for a taken task.
                                    item.setIsMyTask("Y");
                                    TaskAdapter.this.notifyDataSetChanged();

                                    TikTokUtils.redirectUrl(item.getTiktokUrl(), new TikTokUtils.OnSuccessListener() {
                                        @Override
                                        public void doLogic(String url) {
                                            TikTokUtils.toTikTok(url);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String msg) {
                                    super.onFail(msg);
                                    holder.bgToDouy.setChecked(false);
                                }
                            }
                    );
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public void addData(List<TaskRes> datas) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.taskName)
            TextView taskName;
            @BindView(R.id.surplusCount)
            TextView surplusCount;
            @BindView(R.id.status)
            TextView status;
            @BindView(R.id.tvYj)
            TextView tvYj;
            @BindView(R.id.bg_to_douy)
            BgFrameLayout bgToDouy;

            public Holder(@NonNull View itemView) {
                super(itemView);
                // Binds the annotated fields to views inside itemView once per holder, so
                // onBindViewHolder only has to set content.
                ButterKnife.bind(this, itemView);
            }
        }
    }


    @Override
    public int getContentView() {
        // Layout for this fragment; it needs every id bound to the fields above plus bg_notice, or
        // binding throws.
        return R.layout.fragment_task_list;
    }

    @OnClick(R.id.bg_notice)
    public void onViewClicked() {
    }
}
