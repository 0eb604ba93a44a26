/*
 * Home tab: it shows a banner of server images and a list of today's registered users that the
 * AutoPollRecyclerView scrolls on its own, and it routes taps on its shortcut icons. onCreated
 * sets up the list and its adapter. Every onResume refetches both data sets, and each response
 * either replaces the adapter's list or builds a fresh banner adapter. Taps open an activity, show
 * a coming-soon toast, or hand off to the host MainActivity.
 */
package com.gt.doumaster.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.reflect.TypeToken;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.tools.DateUtils;
import com.gt.core.tools.GlideTransform;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.R;
import com.gt.doumaster.activity.InviteFriendActivity;
import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.WebActivity;
import com.gt.doumaster.model.RegisterUserRes;
import com.gt.utils.widget.AutoPollRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePageFragment extends BaseFragment {
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.auto_poll_recycler)
    AutoPollRecyclerView autoPollRecycler;
    private AutoPollAdapter adapter;
    MainActivity mainActivity;


    @Override
    public void onCreated() {
        // Assumes the host is MainActivity; the iv_home_news case relies on this reference.
        mainActivity = ((MainActivity) getActivity());
        autoPollRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created here, before the first onResume, so it exists when loadData's
        // callbacks use it.
        autoPollRecycler.setAdapter(adapter = new AutoPollAdapter());
        autoPollRecycler.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list and banner current when the user returns to
        // this tab.
        loadData();
    }

    public void loadData() {
        HttpUtils.execute(activity, ApiUrl.getApi().loadTodayRegisterUsers(), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                List<RegisterUserRes> data = res.getData(new TypeToken<List<RegisterUserRes>>(){}.getType());
                // A fresh copy replaces the old list, so repeated resumes do not accumulate rows.
                adapter.datas = new ArrayList<>(data);
                // 数据太少时重复几遍，保证滚动列表能填满
                if (data.size() < 10) {
                    adapter.datas.addAll(data);
                    adapter.datas.addAll(data);
                    adapter.datas.addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        });
        HttpUtils.execute(activity, ApiUrl.getApi().loadAppImg(), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                Type type = new TypeToken<List<Map<String, Object>>>(){}.getType();
                // Each call builds a new banner adapter from the response, replacing the previous
                // one.
                initBanner(res.getData(type));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick({R.id.iv_home_service, R.id.iv_home_college, R.id.iv_home_add_friends, R.id.iv_home_news, R.id.ly_fz,
            R.id.ly_jd, R.id.ly_jrtm, R.id.ly_elm, R.id.ly_pinduoduo, R.id.ly_taobao, R.id.ly_tiaomao, R.id.ly_baoyou, R.id.ly_ppzk, R.id.ly_mrbj})
    public void onClick(View view) {
        // Each id handled here must also be in the @OnClick list above, or its case is never
        // reached.
        switch (view.getId()) {
            case R.id.iv_home_add_friends:
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
            case R.id.iv_home_college:
            case R.id.iv_home_service:
            case R.id.ly_baoyou:
            case R.id.ly_elm:
            case R.id.ly_fz:
            case R.id.ly_jrtm:
            case R.id.ly_mrbj:
            case R.id.ly_ppzk:
                // These shortcuts have no destination yet and only show a coming-soon toast.
                Toast.makeText(activity, "即将上线", Toast.LENGTH_LONG).show();
                break;

            case R.id.ly_jd:
                // Shop shortcuts open WebActivity, passing the mobile store page in the url extra.
                getActivity().startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", "https://m.jd.com"));
                break;

            case R.id.ly_pinduoduo:
                getActivity().startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", "https://m.pinduoduo.com"));
                break;

            case R.id.ly_taobao:
                getActivity().startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", "https://main.m.taobao.com"));
                break;

            case R.id.ly_tiaomao:
                getActivity().startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", "https://www.tmall.com"));
                break;


            case R.id.iv_home_news:
                // Forwards the click to MainActivity's own handler with its lyTaskList view, so
                // the news icon behaves like a tap on that view.
                mainActivity.onViewClicked(mainActivity.lyTaskList);
                break;
        }
    }


    /**
     * Each map in bannerData supplies a relative image path under the url key; the banner then
     * starts auto-play with a rectangle indicator.
     */
    private void initBanner(List<Map<String,Object>> bannerData) {
        banner.setAdapter(new BannerAdapter<Map<String, Object>, RecyclerView.ViewHolder>(bannerData) {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_banner_layout, parent, false);

                return new Holder(view);
            }

            @Override
            public void onBindView(RecyclerView.ViewHolder holder, Map<String, Object> data, int position, int size) {
                Holder itemHolder = (Holder) holder;
                // The image address is the dds.file.url system property, or the built-in default
                // when it is unset, followed by the map's url value, which must not be null.
                // Images get a center crop and corners rounded by 15, and they are cached on disk.
                Glide.with(activity).load(System.getProperty("dds.file.url", "http://203.0.113.10:8080/")+data.get("url").toString())
                        .transform(new CenterCrop(), new GlideTransform.GlideCornersTransform(activity, 15.0f))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(itemHolder.imageView);

            }

            // Plain holder that looks up its single ImageView once, when the row is created.
            class Holder extends RecyclerView.ViewHolder {
                ImageView imageView;

                public Holder(View view) {
                    super(view);
                    imageView = view.findViewById(R.id.iv_banner);
                }
            }
        }).setIndicator(new RectangleIndicator(activity)).start();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_page;
    }

    /**
     * Backs the auto-scrolling list; loadData replaces datas wholesale rather than editing it in
     * place.
     */
    class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.AutoPollHolder> {
        List<RegisterUserRes> datas = new ArrayList<>();

        @NonNull
        @Override
        public AutoPollHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_auto_poll, parent, false);

            return new AutoPollHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AutoPollHolder holder, int position) {
            final RegisterUserRes res = datas.get(position);
            // 11位手机号中间四位打码
            holder.tvPhone.setText(res.getPhone().length() == 11 ? res.getPhone().substring(0, 3) + "****" + res.getPhone().substring(7) : res.getPhone());

            // Registration time is shown to the minute.
            holder.time.setText(DateUtils.format(res.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class AutoPollHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_phone)
            TextView tvPhone;
            @BindView(R.id.time)
            TextView time;

            public AutoPollHolder(@NonNull View itemView) {
                super(itemView);
                // Fills tvPhone and time through the generated AutoPollHolder binding class.
                ButterKnife.bind(this, itemView);

            }
        }
    }
}
