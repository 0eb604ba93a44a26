/*
 * Checks the Me tab and the screens it opens: personal info, member upgrade, team, invite and the
 * app update flow. Each test sets fields on the server's users first, then reads what the views
 * show. view searches the whole window, so text inside fragments is found. The update tests change
 * shared server settings and put them back in finally blocks, because the same server serves every
 * later test.
 */
package com.gt.doumaster;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import com.gt.doumaster.activity.InviteFriendActivity;
import com.gt.doumaster.activity.LoginActivity;
import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.MemberUpgradeActivity;
import com.gt.doumaster.activity.MyInfoActivity;
import com.gt.doumaster.activity.MyTeamActivity;
import com.gt.doumaster.activity.PayActivity;
import com.gt.doumaster.activity.SettingActivity;
import com.gt.doumaster.activity.TodayProfitActivity;
import com.gt.doumaster.model.WalletRes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 (me), 13 (my info), 15 (member upgrade), 16 (my team), 20 (invite a friend) and 22 (update). */
public class MeJobsTest extends AppTestBase {

    private static String view(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static MainActivity openMe(String phone) {
        MainActivity main = openMain(phone);
        click(main, R.id.ly_me);
        // The level text appears only after the user data has loaded, so the waiting ends once the
        // tab is filled.
        waitFor(() -> main.findViewById(R.id.tv_memberLevel) != null && view(main, R.id.tv_memberLevel).startsWith("会员级别"));
        return main;
    }

    @Test
    public void meShowsMaskedPhoneLevelsAndBalanceAndOpensItsScreens() throws Exception {
        String phone = registerUser("");
        // With no nickname, the masked phone is shown as the name.
        server.user(phone).nickName = null;
        server.user(phone).memberLevel = 2;
        server.user(phone).teamLevel = 1;
        server.user(phone).usableBalance = 50;
        MainActivity main = openMe(phone);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), view(main, R.id.tv_me_name));
        assertEquals("会员级别：VIP2", view(main, R.id.tv_memberLevel));
        assertEquals("团队级别：LV1", view(main, R.id.tv_teamLevel));
        // The balance is shown with one decimal place, so 50 becomes ￥50.0.
        assertEquals("￥50.0", view(main, R.id.tv_usableBalance));
        assertEquals("￥0.0", view(main, R.id.tv_jinriPrice));

        Object[][] opens = {{R.id.iv_my_info, MyInfoActivity.class}, {R.id.iv_setting, SettingActivity.class},
                {R.id.ll_my_team, MyTeamActivity.class}, {R.id.ll_invite_friend, InviteFriendActivity.class},
                {R.id.iv_me_scan, InviteFriendActivity.class}, {R.id.fl_today_profit, TodayProfitActivity.class}};
        for (Object[] open : opens) {
            // Each start is consumed by waitForStart before the next click, so each iteration sees
            // only its own target.
            click(main, (Integer) open[0]);
            @SuppressWarnings("unchecked") Class<? extends Activity> target = (Class<? extends Activity>) open[1];
            waitForStart(main, target);
        }
        click(main, R.id.ll_member_upgrade);
        WalletRes walletRes = waitForStart(main, MemberUpgradeActivity.class).getParcelableExtra("walletRes");
        // The upgrade screen receives the wallet data as a parcel, and its level matches the
        // server's.
        assertEquals(2, walletRes.getMemberLevel());
    }

    @Test
    public void myInfoChangesNicknameAndAvatarAndMeShowsThem() throws Exception {
        String phone = registerUser("");
        // The controller is kept so that MainActivity can later be paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn(phone)).setup();
        MainActivity main = controller.get();
        click(main, R.id.ly_me);
        click(main, R.id.iv_my_info);
        MyInfoActivity info = launch(MyInfoActivity.class, waitForStart(main, MyInfoActivity.class));
        assertEquals("手机号：" + phone, view(info, R.id.tv_phone));
        type(info, R.id.et_nick_name, "");
        click(info, R.id.bg_save);
        waitForToast("请输入昵称");
        type(info, R.id.et_nick_name, "小明");
        click(info, R.id.bg_save);
        waitForToast("修改成功");
        assertEquals("小明", server.user(phone).nickName);

        // Granted before the avatar tap, so the picker opens without a permission prompt.
        grantPermissions();
        click(info, R.id.iv_head);
        pickImage(info);
        waitForToast("头像已更新");
        // The uploaded avatar is stored under the server's file URL and copied into the in-memory
        // login result.
        assertTrue(server.user(phone).headAddress.startsWith(server.fileUrl()));
        assertEquals(server.user(phone).headAddress, MyApp.getInstance().loginRes.getUser().getHeadAddress());

        // Resuming makes the Me tab load again and show the new nickname.
        controller.pause().resume();
        waitFor(() -> "小明".equals(view(main, R.id.tv_me_name)));
    }

    @Test
    public void memberUpgradeListsTheLevelsAndPaysForTheChosenOne() throws Exception {
        String phone = registerUser("");
        server.user(phone).memberLevel = 1;
        MainActivity main = openMe(phone);
        click(main, R.id.ll_member_upgrade);
        MemberUpgradeActivity upgrade = launch(MemberUpgradeActivity.class, waitForStart(main, MemberUpgradeActivity.class));
        assertEquals("当前级别：VIP1", view(upgrade, R.id.tv_current_level));
        LinearLayout levels = upgrade.findViewById(R.id.ll_levels);
        // Four levels are listed, with the user's current level first and labelled as such.
        assertEquals(4, levels.getChildCount());
        assertEquals("VIP1（当前级别）", text(levels.getChildAt(0), R.id.tv_level));
        assertEquals("VIP4", text(levels.getChildAt(3), R.id.tv_level));
        assertEquals("￥1980", text(levels.getChildAt(3), R.id.tv_price));

        // Tapping the second row picks VIP2, and the level, price and gold bean count are passed
        // on as string extras.
        levels.getChildAt(1).performClick();
        Intent pay = waitForStart(upgrade, PayActivity.class);
        assertEquals("2", pay.getStringExtra("selectedMemberLevel"));
        assertEquals("660", pay.getStringExtra("selectedPrice"));
        assertEquals("2640", pay.getStringExtra("selectedTaskGoldbean"));
    }

    @Test
    public void teamListsInvitedFriendsWithMaskedPhonesAndInviteShowsTheCode() throws Exception {
        String phone = registerUser("");
        String code = server.user(phone).inviteCode;
        String first = registerUser(code);
        String second = registerUser(code);
        // A third user joins under the first user, so the owner has two direct invites and a team
        // of three.
        registerUser(server.user(first).inviteCode);
        server.user(second).memberLevel = 3;
        signIn(phone);

        InviteFriendActivity invite = launch(InviteFriendActivity.class, null);
        assertEquals(code, view(invite, R.id.tv_invite_code));

        MyTeamActivity team = launch(MyTeamActivity.class, null);
        // The direct count appears only after the team request returns.
        waitFor(() -> view(team, R.id.tv_zt_count).startsWith("直推人数：2"));
        assertEquals("团队人数：3（有效 1）", view(team, R.id.tv_td_count));
        RecyclerView members = team.findViewById(R.id.recycler_view);
        assertEquals(2, members.getAdapter().getItemCount());
        View row = row(members, 0);
        // Rows follow the order in which the server returns them. The first row is the first
        // invitee, who invited one user.
        assertEquals(first.substring(0, 3) + "****" + first.substring(7), text(row, R.id.tv_phone));
        assertEquals("直推 1 人  团队 1 人", text(row, R.id.tv_count));
        assertEquals("会员级别：VIP3  团队级别：LV0", text(row(members, 1), R.id.tv_level));
    }

    @Test
    public void updateToastsWhenCurrentAndDownloadsButRefusesAnUnsignedApkOrAFailedDownload() throws Exception {
        String phone = registerUser("");
        MainActivity main = openMe(phone);
        click(main, R.id.ll_update_edition);
        // With the server's version unchanged, a manual check only shows a toast.
        waitForToast("已经是最新版本啦");

        // A higher server version makes the app ask about an update.
        server.setSetting("curAppVersion", "2");
        try {
            grantPermissions();
            // Any earlier download is removed so that this run downloads the file again.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "doumaster.apk").delete();
            SPUtils.getInstance().put("phone", phone);
            SPUtils.getInstance().put("password", md5("123456"));
            LoginActivity login = launch(LoginActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            confirmDialog();
            // Confirming lets the login go on to MainActivity while the package downloads.
            waitForStart(login, MainActivity.class);
            // The served package fails the app's check.
            waitForToast("安装包校验失败");

            // Pointing at a missing file makes the download fail, and the app shows its network
            // error toast.
            server.setSetting("apkUrl", "apk/missing.apk");
            launch(LoginActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            confirmDialog();
            waitForToast("当前网络状况异常，请检查您的设置");
        } finally {
            // Restores the shared server settings even when an assertion fails.
            server.setSetting("curAppVersion", "1");
            server.setSetting("apkUrl", "apk/doumaster.apk");
        }
    }

    @Test
    public void updateStopsWhenStoragePermissionIsDenied() throws Exception {
        String phone = registerUser("");
        server.setSetting("curAppVersion", "2");
        try {
            SPUtils.getInstance().put("phone", phone);
            SPUtils.getInstance().put("password", md5("123456"));
            LoginActivity login = launch(LoginActivity.class, null);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            confirmDialog();
            Activity ask = Robolectric.buildActivity(UtilsTransActivity.class,
                    waitForIntent(login, i -> i.getComponent() != null)).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // Answering the request with a denial must stop the update.
            ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            ShadowLooper.idleMainLooper();
            // Neither the upgrading toast nor finishing the login screen may follow the denial.
            assertNotEquals("正在升级中...", latestToast());
            assertTrue(!login.isFinishing());
        } finally {
            server.setSetting("curAppVersion", "1");
        }
    }
}
