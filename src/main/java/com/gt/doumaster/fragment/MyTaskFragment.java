/*
 * Shows the user's tasks in two modes, received (type 1, four status tabs) and published (type 0,
 * two tabs), as paged lists fetched from the server. The two switch buttons call initAccept or
 * initRelease, which set type, build one RecyclerView with its own TaskBillAdapter per tab and
 * give them to the ViewPager and TabLayout. Tab selection, pull-to-refresh, load-more and onResume
 * all set page and call loadData. loadData sends the user id, page, a page size of 30 and a status
 * of tab position + 1 to one of two endpoints. One shared observer writes each answer into
 * whichever list the adapter field points at, so type, billType, page, adapter and request
 * together form the state every load depends on.
 */
package com.gt.doumaster.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.gt.core.http.BasePageRes;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.core.tools.DateUtils;
import com.gt.core.widget.MyViewPagerAdapter;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.activity.TaskSubmitActivity;
import com.gt.doumaster.model.ReceiveTaskRes;
import com.gt.doumaster.model.TaskRes;
import com.gt.utils.widget.BgFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTaskFragment extends BaseFragment {
    @BindView(R.id.bg_accept_bill)
    BgFrameLayout bgAcceptBill;
    @BindView(R.id.bg_release_bill)
    BgFrameLayout bgReleaseBill;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int type = 1; //0-发布的，1-接到的
    private int billType = 0; //当前标签页位置，请求时作为状态值（位置+1）

    /**
     * Filled once in onCreated from cached settings; rows show one of these as the commission,
     * chosen by task type 1, 2 or 3.
     */
    private String TASK_GZ_UNIT_PRICE;//关注
    private String TASK_PL_UNIT_PRICE;//评论
    private String TASK_DZ_UNIT_PRICE;//点赞

    @Override
    public int getContentView() {
        return R.layout.fragment_my_task_list;
    }

    @Override
    public void onCreated() {
        // performClick runs the click handler at once, so the received mode and its tabs are built
        // before the tab listener below is attached, and that setup does not reach loadData
        // through it.
        bgAcceptBill.performClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns load-more back on, since the last answer
                // may have switched it off at the final page.
                page = 1;
                MyTaskFragment.this.refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; onFail lowers it again, so a failed
                // load-more is retried with the same number.
                page++;
                loadData();
            }
        });
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position picks the list that will receive answers. For example, in
                // received mode the third tab (position 2) selects finishAdapter, and loadData
                // then sends status 3.
                billType = tab.getPosition();
                if (type == 0) {
                    adapter = billType == 0 ? ongoingAdapter : finishReleaseAdapter;
                } else {
                    if (billType == 0) adapter = submitAdapter;
                    else if (billType == 1) adapter = examineAdapter;
                    else if (billType == 2) adapter = finishAdapter;
                    else if (billType == 3) adapter = failAdapter;
                }
                // The new list starts at page 1, and may have more pages than the last one had.
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting keeps the current adapter and reloads the same status from page 1.
                billType = tab.getPosition();
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        // Each lookup reads a cached setting by its key; the three strings are kept as they are
        // and only concatenated into row text later.
        TASK_GZ_UNIT_PRICE = CacheUtils.getSets(SetsRes.Sets.TASK_GZ_UNIT_PRICE.getValue()).getValue();
        TASK_PL_UNIT_PRICE = CacheUtils.getSets(SetsRes.Sets.TASK_PL_UNIT_PRICE.getValue()).getValue();
        TASK_DZ_UNIT_PRICE = CacheUtils.getSets(SetsRes.Sets.TASK_DZ_UNIT_PRICE.getValue()).getValue();
    }

    /**
     * adapter points at the list of the visible tab and is the only one the observer writes to;
     * the other six fields hold the per-tab lists of both modes and are replaced whenever a mode
     * is rebuilt.
     */
    private TaskBillAdapter adapter, ongoingAdapter, finishReleaseAdapter,//发布的
            submitAdapter, examineAdapter, finishAdapter, failAdapter;//接到的
    /**
     * One-based and sent as currentPageNum; page 1 means the answer replaces the list instead of
     * extending it.
     */
    private int page = 1;

    /** The latest request; loadData cancels it, so a late answer can't reach the list after it. */
    private Disposable request;

    /**
     * One observer is reused for every request, so it reads type, page and adapter at the moment
     * the answer arrives, not when the request was sent.
     */
    private DefaultObserver observer = new DefaultObserver() {

        @Override
        public void onSubscribe(Disposable d) {
            // Kept so the next loadData can dispose this request before starting another.
            request = d;
        }

        @Override
        public void onSuccess(BaseRes res) {
            // Nothing can be shown before a mode has set adapter.
            if (null == adapter) return;
            BasePageRes basePageRes = res.getData(BasePageRes.class);
            // Clearing happens only for page 1; later pages are appended to what is already shown.
            if (page == 1) adapter.datas.clear();
            // Published tasks arrive as TaskRes, while received ones arrive as ReceiveTaskRes and
            // are converted with toTaskRes, so one adapter class can show both modes.
            if (type == 0) {
                Type t = new TypeToken<List<TaskRes>>() {
                }.getType();
                adapter.addData(basePageRes.getData(t));
            } else {
                Type t = new TypeToken<List<ReceiveTaskRes>>() {
                }.getType();
                List<TaskRes> list = new ArrayList<>();
                for (ReceiveTaskRes res1 : ((List<ReceiveTaskRes>) basePageRes.getData(t))) {
                    list.add(res1.toTaskRes());
                }
                adapter.addData(list);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

            // Once the server's page count is reached, load-more is switched off. A refresh, a tab
            // change or a resume turns it back on.
            if (basePageRes.getTotalPageNum() <= page) {
                MyTaskFragment.this.refreshLayout.setEnableLoadMore(false);
            }
        }

        @Override
        public void onFail(String msg) {
            super.onFail(msg);
            // Passing false ends the spinners and marks the load as failed rather than successful.
            // A failed load-more gives its page back, so the next one asks for it again.
            if (page > 1) page--;
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current tab from page 1, as a refresh does.
        page = 1;
        refreshLayout.setEnableLoadMore(true);
        loadData();
    }

    public void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        map.put("currentPageNum", page);
        map.put("pageSize", 30);
        // Disposing comes before execute: the new call's onSubscribe replaces request, so
        // disposing afterwards could cancel the new request instead of the old one.
        if (request != null) request.dispose();
        // For example, the second tab (position 1) asks for status 2.
        map.put("status", billType + 1);
        // type selects the endpoint, and the same type later selects how onSuccess parses the
        // answer.
        if (type == 0) {
            HttpUtils.execute(activity, ApiUrl.getApi().loadUserPublishedTask(map), observer);
        } else {
            HttpUtils.execute(activity, ApiUrl.getApi().loadMyTask(map), observer);
        }
    }

    @OnClick({R.id.bg_accept_bill, R.id.bg_release_bill})
    public void onViewClicked(View view) {
        // Each case greys the other button's label, whitens its own, swaps the checked state and
        // rebuilds the tabs for that mode; this needs each button's first child to be a TextView.
        switch (view.getId()) {
            case R.id.bg_accept_bill:
                ((TextView) bgReleaseBill.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.color_999));
                ((TextView) bgAcceptBill.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.white));
                bgAcceptBill.setChecked(true);
                bgReleaseBill.setChecked(false);
                initAccept();
                break;
            case R.id.bg_release_bill:
                ((TextView) bgAcceptBill.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.color_999));
                ((TextView) bgReleaseBill.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.white));
                bgAcceptBill.setChecked(false);
                bgReleaseBill.setChecked(true);
                initRelease();
                break;
        }
    }

    public void initRelease() {
        // type is set before any list is built, because rows and answers read it to choose labels,
        // parsing and endpoint.
        type = 0;
        List<View> views = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fresh adapters are made on every switch, so lists from an earlier visit to this mode are
        // dropped.
        recyclerView.setAdapter(ongoingAdapter = new TaskBillAdapter());
        views.add(recyclerView);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(finishReleaseAdapter = new TaskBillAdapter());
        views.add(recyclerView);

        List<String> title = new ArrayList<>();
        title.add("进行中");
        title.add("已完成");

        // The local adapter here is the pager adapter and hides the adapter field; the field is
        // not changed by this line.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views, title);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
    }

    public void initAccept() {
        // Besides setting type, this mode points adapter at the new to-submit list, so answers
        // have a target before any tab event.
        type = 1;
        List<View> views = new ArrayList<>();
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = submitAdapter = new TaskBillAdapter();
        recyclerView.setAdapter(adapter);
        views.add(recyclerView);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(examineAdapter = new TaskBillAdapter());
        views.add(recyclerView);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(finishAdapter = new TaskBillAdapter());
        views.add(recyclerView);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(failAdapter = new TaskBillAdapter());
        views.add(recyclerView);

        List<String> title = new ArrayList<>();
        title.add("待提交");
        title.add("待审核");
        title.add("已完成");
        title.add("已失效");

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views, title);
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);
    }

    /**
     * An inner class, so rows can read the fragment's type, price strings and submitAdapter. Each
     * instance owns its datas list, which the observer clears on page 1 and extends through
     * addData.
     */
    class TaskBillAdapter extends RecyclerView.Adapter<TaskBillAdapter.TaskBillHolder> {
        List<TaskRes> datas = new ArrayList<>();

        @Override
        public TaskBillHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_task_bill, viewGroup, false);
            return new TaskBillHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskBillHolder taskBillHolder, int i) {
            TaskRes taskRes = datas.get(i);
            // Types other than 1, 2 and 3 keep this follow description.
            String taskDescribe = "任务描述：关注@" + taskRes.getTiktokUsername();
            switch (taskRes.getType()) {
                case 1:
                    taskDescribe = "任务描述：关注@" + taskRes.getTiktokUsername();
                    taskBillHolder.tvYj.setText("佣金： ￥ " + TASK_GZ_UNIT_PRICE + "元");
                    break;
                case 2:
                    taskDescribe = "任务描述：评论@" + taskRes.getTiktokUsername();
                    taskBillHolder.tvYj.setText("佣金： ￥ " + TASK_PL_UNIT_PRICE + "元");
                    break;
                case 3:
                    taskDescribe = "任务描述：点赞@" + taskRes.getTiktokUsername();
                    taskBillHolder.tvYj.setText("佣金： ￥ " + TASK_DZ_UNIT_PRICE + "元");
                    break;
            }
            taskBillHolder.taskName.setText(taskDescribe);
            // The countdown is hidden first because rows are recycled. Only rows of the received
            // to-submit list show it.
            taskBillHolder.dueTime.setVisibility(View.GONE);
            if (type == 0) {
                // Both modes show receiptTime with the same pattern; only the label differs.
                taskBillHolder.time.setText("发布时间：" + DateUtils.format(taskRes.getReceiptTime(), "yyyy-MM-dd HH:mm"));
            } else {
                taskBillHolder.time.setText("接单时间：" + DateUtils.format(taskRes.getReceiptTime(), "yyyy-MM-dd HH:mm"));
                // An identity check: only the to-submit list of received tasks gets the countdown
                // and the click-through.
                if (this == submitAdapter) {
                    taskBillHolder.dueTime.setVisibility(View.VISIBLE);
                    String currentTime = DateUtils.getCurrentTime_Today();
                    // Parsing with the pattern yyyy-MM-dd keeps only the date, so a successful
                    // parse leaves currentDate at local midnight; if parsing fails, currentDate
                    // stays at the current moment.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date currentDate = new Date();
                    try {
                        currentDate = format.parse(currentTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // timeDifference counts minutes added to that midnight. For example, 90 gives
                    // 01:30 on that day, which the next line shows as 01:30:00.
                    Date dueTime = new Date(currentDate.getTime() + taskRes.getTimeDifference() * 1000 * 60);
                    String dueTimeStr = new SimpleDateFormat("HH:mm:ss").format(dueTime);
                    taskBillHolder.dueTime.setText("任务倒计时：" + dueTimeStr);

                    // The row's TaskRes is passed as an Intent extra to TaskSubmitActivity, which
                    // opens on tap.
                    taskBillHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getActivity().startActivity(new Intent(getActivity(), TaskSubmitActivity.class).putExtra("taskRes", taskRes));
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Appends without removing anything and redraws the whole list; ArrayList.addAll throws
         * NullPointerException if data is null.
         */
        public void addData(List<TaskRes> data) {
            datas.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, through the matching
         * _ViewBinding class.
         */
        class TaskBillHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.taskName)
            TextView taskName;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.dueTime)
            TextView dueTime;
            @BindView(R.id.tvYj)
            TextView tvYj;

            public TaskBillHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
