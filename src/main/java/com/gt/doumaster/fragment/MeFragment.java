/*
 * Profile tab: on every resume it fills the name and avatar from the logged-in user held by MyApp
 * and requests the wallet, whose response sets the member level, team level, today's earnings and
 * balance. The last wallet response is kept in walletRes and handed to the upgrade and wallet
 * screens. Other taps open activities, and the update entry compares cached server settings with
 * the installed version code.
 */
package com.gt.doumaster.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.core.tools.GlideTransform;
import com.gt.core.tools.UpdateAppVersion;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.activity.InviteFriendActivity;
import com.gt.doumaster.activity.MemberUpgradeActivity;
import com.gt.doumaster.activity.MyInfoActivity;
import com.gt.doumaster.activity.MyTeamActivity;
import com.gt.doumaster.activity.MyWalletActivity;
import com.gt.doumaster.activity.SettingActivity;
import com.gt.doumaster.activity.TodayProfitActivity;
import com.gt.doumaster.model.WalletRes;

public class MeFragment extends BaseFragment {
    @BindView(R.id.iv_my_info)
    ImageView ivMyInfo;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;

    @BindView(R.id.tv_usableBalance)
    TextView tvUsableBalance;
    @BindView(R.id.tv_memberLevel)
    TextView tvMemberLevel;
    @BindView(R.id.tv_teamLevel)
    TextView tvTeamLevel;
    @BindView(R.id.tv_jinriPrice)
    TextView tvJinriPrice;
    /**
     * Null until the first wallet response arrives, so a tap on the upgrade or wallet entry before
     * then passes a null extra.
     */
    private WalletRes walletRes;

    @Override
    public int getContentView() {
        return R.layout.fragment_me;
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void loadData() {

        // MyApp's loginRes and its user must be set before this tab resumes.
        String name = MyApp.getInstance().loginRes.getUser().getNickName();
        String phone = MyApp.getInstance().loginRes.getUser().getPhone();
        if (phone != null) {
            // With no nickname, the phone is masked; for example, 12345678901 shows as
            // 123****8901. The phone needs at least seven characters, or substring throws.
            tvMeName.setText(TextUtils.isEmpty(name) ? phone.substring(0, 3) + "****" + phone.substring(7) : name);
        }

        // The placeholder shows while loading, and the image is center-cropped into a circle.
        Glide.with(activity)
                .load(MyApp.getInstance().loginRes.getUser().getHeadAddress())
                .placeholder(R.mipmap.avatar)
                .transform(new CenterCrop(), new GlideTransform.GlideCircleTransform(activity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivMyInfo);

        //---头像加载end---

        HttpUtils.execute(activity, ApiUrl.getApi().loadMyWallet(MyApp.getInstance().loginRes.getUser().getUserId()),
                new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        // Stored for the click handlers as well as displayed.
                        walletRes = res.getData(WalletRes.class);
                        // Example: member level 2 and team level 3 show as VIP2 and LV3.
                        tvMemberLevel.setText("会员级别：VIP" + walletRes.getMemberLevel());
                        tvTeamLevel.setText("团队级别：LV" + walletRes.getTeamLevel());
                        tvJinriPrice.setText("￥" + walletRes.getJinriPrice());
                        tvUsableBalance.setText("￥" + walletRes.getUsableBalance());
                    }
                });
    }

    /**
     * Ten ids route here; invite-friend and scan share one case.
     */
    @OnClick({R.id.iv_me_scan, R.id.iv_setting, R.id.iv_my_info, R.id.fl_today_profit, R.id.fl_my_wallet,
            R.id.ll_member_upgrade, R.id.ll_my_team, R.id.ll_invite_friend, R.id.ll_customer_service,
            R.id.ll_update_edition})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_info:
                startActivity(new Intent(activity, MyInfoActivity.class));
                break;

            case R.id.iv_setting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;

            case R.id.ll_member_upgrade:
                startActivity(new Intent(activity, MemberUpgradeActivity.class).putExtra("walletRes", walletRes));
                break;

            case R.id.ll_my_team:
                startActivity(new Intent(activity, MyTeamActivity.class));
                break;

            case R.id.fl_my_wallet:
                startActivity(new Intent(activity, MyWalletActivity.class).putExtra("walletRes", walletRes));
                break;

            case R.id.ll_invite_friend:
            case R.id.iv_me_scan:
                startActivity(new Intent(activity, InviteFriendActivity.class));
                break;

            case R.id.fl_today_profit:
                startActivity(new Intent(activity, TodayProfitActivity.class));
                break;

            case R.id.ll_update_edition:
                // Reads the latest version code from cached settings; its value must parse as an
                // integer, or parseInt throws.
                SetsRes curAppVersionRes = CacheUtils.getSets(SetsRes.Sets.CUR_APP_VERSION.getValue());
                // Example: a cached 12 against an installed 11 opens the update flow; 11 or lower
                // shows the up-to-date toast.
                if (Integer.parseInt(curAppVersionRes.getValue())
                        > AppUtils.getAppVersionCode()
                ) {
                    SetsRes apkUrlRes = CacheUtils.getSets(SetsRes.Sets.APKURL.getValue());
                    SetsRes mandatoryDescRes = CacheUtils.getSets(SetsRes.Sets.MANDATORY_UPDATE_DESC.getValue());
                    SetsRes minAppVersionRes = CacheUtils.getSets(SetsRes.Sets.MIN_APP_VERSION.getValue());
                    // The minimum version, latest version, description and download path all come
                    // from cached settings. The download address is the dds.file.url property or
                    // its default followed by the cached path, and then compareVersion is called.
                    new UpdateAppVersion(activity, null)
                            .setMinAppVersion(Integer.parseInt(minAppVersionRes.getValue()))
                            .setCurrentVersion(Integer.parseInt(curAppVersionRes.getValue()))
                            .setContent(mandatoryDescRes.getValue())
                            .setUrl(System.getProperty("dds.file.url", "http://203.0.113.10:8080/") + apkUrlRes.getValue())
                            .compareVersion();
                } else {
                    // Shown when the installed version code is not lower than the cached one.
                    ToastUtils.showLong("已经是最新版本啦");
                }
                break;
        }
    }

}
