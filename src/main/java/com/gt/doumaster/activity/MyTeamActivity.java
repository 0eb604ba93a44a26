/*
 * Shows the logged-in user's team. onCreate attaches a list adapter that reads the members field,
 * then requests team details for the current user id. On success it fills three summary lines,
 * replaces the contents of members and notifies the adapter, so the rows are rebuilt from the new
 * data. Each row masks an 11-digit phone number and shows the member and team levels and counts.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.model.TeamRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的团队
 */
public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.tv_zt_count)
    TextView tvZtCount;
    @BindView(R.id.tv_td_count)
    TextView tvTdCount;
    @BindView(R.id.tv_team_price)
    TextView tvTeamPrice;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list for the adapter. It is final, and it is cleared and refilled rather than
     * replaced, so the adapter always reads the same instance.
     */
    private final List<TeamRes.TeamFinancesBean> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        setTitle("我的团队");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // adapter is set by a field initializer, which runs before onCreate, so it already exists
        // here even though it is declared further down.
        recyclerView.setAdapter(adapter);

        Map<String, Object> map = new HashMap<>();
        // Assumes the app-wide login result and its user are already present; the request is keyed
        // only by this user id.
        map.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
        HttpUtils.execute(activity, ApiUrl.getApi().loadUserTeamDetails(map), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                TeamRes teamRes = res.getData(TeamRes.class);
                // Each summary joins a total with its active count in brackets. For example,
                // ztCount 12 and ztActiveCount 5 produce 直推人数：12（有效 5）.
                tvZtCount.setText("直推人数：" + teamRes.getZtCount() + "（有效 " + teamRes.getZtActiveCount() + "）");
                tvTdCount.setText("团队人数：" + teamRes.getTdCount() + "（有效 " + teamRes.getTdActiveCount() + "）");
                tvTeamPrice.setText("直推奖励：￥" + teamRes.getMyPrice() + "  间推奖励：￥" + teamRes.getJtPrice());
                // Clearing before adding makes a repeated response replace the rows instead of
                // appending; a null member list leaves the list empty.
                members.clear();
                if (teamRes.getTeamFinances() != null) members.addAll(teamRes.getTeamFinances());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass. It stores no view
            // references, so each bind looks its TextViews up by id again.
            return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_team_member, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TeamRes.TeamFinancesBean member = members.get(position);
            // For the masking below, 13812345678 becomes 138****5678: substring(0, 3) keeps the
            // first three digits and substring(7) the last four. A null phone or any other length
            // is shown unchanged.
            String phone = member.getPhone();
            // 11位手机号中间四位打码
            ((TextView) holder.itemView.findViewById(R.id.tv_phone)).setText(phone != null && phone.length() == 11
                    ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            ((TextView) holder.itemView.findViewById(R.id.tv_level)).setText("会员级别：VIP" + member.getMemberLevel()
                    + "  团队级别：LV" + member.getTdLevel());
            ((TextView) holder.itemView.findViewById(R.id.tv_count)).setText("直推 " + member.getZtCount()
                    + " 人  团队 " + member.getTdCount() + " 人");
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    };
}
