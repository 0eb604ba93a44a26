/*
 * Checks the payment, wallet, transfer, payee-binding and today's-profit screens against the test
 * server. Tests set balances or other user fields through server.user(phone), sign in, reach or
 * launch the screen, and act on it. They then assert both the toast shown and the fields the
 * server now holds. When a test continues on a screen the app started, it launches that screen
 * from the intent captured by waitForStart.
 */
package com.gt.doumaster;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gt.doumaster.activity.BindAlipayActivity;
import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.MyWalletActivity;
import com.gt.doumaster.activity.PayActivity;
import com.gt.doumaster.activity.RechargeActivity;
import com.gt.doumaster.activity.TodayProfitActivity;
import com.gt.doumaster.activity.WalletTransferActivity;
import com.gt.doumaster.model.WalletRes;
import com.gt.doumaster.wxapi.WXPayEntryActivity;
import com.gt.utils.floatingeditor.FloatEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (pay), 17 (my wallet), 18 (transfer), 19 (bind Alipay) and 21 (today's profit). */
public class WalletJobsTest extends AppTestBase {

    /**
     * Id of the app's current login, so it is only valid after signIn.
     */
    private static int userId() {
        return MyApp.getInstance().loginRes.getUser().getUserId();
    }

    /**
     * The pay screen reads its price from selectedPrice; each test adds its own further extras.
     */
    private static Intent payIntent(String price) {
        return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("selectedPrice", price);
    }

    /**
     * Looks the id up in the whole window, for views that are not inside a list row.
     */
    private static String view(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * With a balance of 1000, paying the VIP1 price of 330 from balance leaves 670, sets member
     * level 1 and adds 990 gold beans. The password editor first refuses three characters.
     */
    @Test
    public void balancePaymentNeedsSixDigitPasswordAndUpgradesTheMember() throws Exception {
        String phone = registerUser("");
        server.user(phone).usableBalance = 1000;
        signIn(phone);
        PayActivity pay = launch(PayActivity.class, payIntent("330").putExtra("selectedMemberLevel", "1")
                .putExtra("selectedTaskGoldbean", "990"));
        // Waits for the balance answer, which fills the first radio button.
        waitFor(() -> "可用余额：1000.0元".equals(view(pay, R.id.radio_bn0)));
        assertEquals("VIP1 ￥330 任务金豆990个", view(pay, R.id.tv_hint));

        click(pay, R.id.bg_submit);
        // The editor is only recorded as started, so the test launches it itself from the captured
        // intent.
        FloatEditorActivity editor = launch(FloatEditorActivity.class, waitForStart(pay, FloatEditorActivity.class));
        type(editor, R.id.et_write, "123");
        click(editor, R.id.tv_submit);
        waitForToast("请输入6位字符");
        type(editor, R.id.et_write, "123456");
        click(editor, R.id.tv_submit);
        waitForToast("充值成功");
        assertTrue(pay.isFinishing());
        assertEquals(1, server.user(phone).memberLevel);
        assertEquals(670.0, server.user(phone).usableBalance, 0);
        assertEquals(990.0, server.user(phone).taskGoldbean, 0);
    }

    /**
     * Choosing the second radio button and paying starts the SDK entry for a result. Its answer is
     * fed back, and the pay screen reports the mode, code 0 and the cancel text in a single toast.
     */
    @Test
    public void alipayGoesThroughThePaySdkWhichAnswersUnpaid() throws Exception {
        signIn(registerUser(""));
        PayActivity pay = launch(PayActivity.class, payIntent("660").putExtra("type", 1));
        click(pay, R.id.radio_bn1);
        click(pay, R.id.bg_submit);
        ShadowActivity.IntentForResult[] sdkStart = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes each recorded start, so polling skips any other
        // started screens until the SDK entry appears.
        waitFor(() -> {
            sdkStart[0] = shadowOf(pay).getNextStartedActivityForResult();
            return sdkStart[0] != null && sdkStart[0].intent.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
        });
        ShadowActivity.IntentForResult started = sdkStart[0];
        // Building the entry runs its onCreate, which sets a result. The next line hands that code
        // and data back to the pay screen as its activity result.
        WXPayEntryActivity sdk = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
        shadowOf(pay).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        waitForToast("支付模式:[支付宝],响应码:0,结果描述:支付被取消了");
    }

    /**
     * A transfer of 30 out of 100 through the API leaves 70. The me tab, the wallet header and the
     * only bill all show it, and the wallet's buttons start the transfer, binding and recharge
     * screens.
     */
    @Test
    public void walletShowsBalanceAndBillsAndOpensItsScreens() throws Exception {
        String phone = registerUser("");
        String friend = registerUser("");
        server.user(phone).usableBalance = 100;
        MainActivity main = openMain(phone);
        // Called after openMain, so the session belongs to phone, and before the me tab loads, so
        // its first answer already shows 70.
        ApiUrl.getApi().transfer(Map.of("userId", userId(), "phone", friend, "price", "30",
                "transactionPassword", md5("123456"))).blockingFirst();
        click(main, R.id.ly_me);
        waitFor(() -> main.findViewById(R.id.tv_usableBalance) != null && "￥70.0".equals(view(main, R.id.tv_usableBalance)));
        click(main, R.id.fl_my_wallet);
        MyWalletActivity wallet = launch(MyWalletActivity.class, waitForStart(main, MyWalletActivity.class));
        assertEquals("可用余额：￥70.0", view(wallet, R.id.tv_usable_balance));
        RecyclerView bills = wallet.findViewById(R.id.recycler_view);
        waitFor(() -> bills.getAdapter().getItemCount() == 1);
        assertEquals("转出", text(row(bills, 0), R.id.tv_type_name));
        assertEquals("￥30.0", text(row(bills, 0), R.id.tv_amount));

        click(wallet, R.id.bg_transfer);
        // The wallet passes on the WalletRes it loaded, with the same balance of 70.
        WalletRes passed = waitForStart(wallet, WalletTransferActivity.class).getParcelableExtra("walletRes");
        assertEquals(70.0, passed.getUsableBalance(), 0);
        click(wallet, R.id.bg_bind_alipay);
        waitForStart(wallet, BindAlipayActivity.class);
        click(wallet, R.id.bg_recharge);
        RechargeActivity recharge = launch(RechargeActivity.class, waitForStart(wallet, RechargeActivity.class));
        // Picking vip2 and confirming sends price 660 and type 1 to payment.
        click(recharge, R.id.bg_vip2);
        click(recharge, R.id.bg_business_pass_ok);
        Intent pay = waitForStart(recharge, PayActivity.class);
        assertEquals("660", pay.getStringExtra("selectedPrice"));
        assertEquals(1, pay.getIntExtra("type", 0));
    }

    /**
     * With a balance of 100, an empty form asks for the account, 5 is under the minimum of 10, and
     * 20 is moved, giving the friend 20 and leaving 80.
     */
    @Test
    public void transferChecksFieldsAndMovesMoney() throws Exception {
        String phone = registerUser("");
        String friend = registerUser("");
        server.user(phone).usableBalance = 100;
        signIn(phone);
        WalletRes walletRes = ApiUrl.getApi().loadMyWallet(userId()).blockingFirst().getData(WalletRes.class);
        WalletTransferActivity transfer = launch(WalletTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletTransferActivity.class).putExtra("walletRes", walletRes));
        assertEquals("￥100.0", view(transfer, R.id.usableBalance));
        click(transfer, R.id.bg_submit);
        waitForToast("请输入对方的注册账号");

        type(transfer, R.id.phone, friend);
        type(transfer, R.id.price, "5");
        type(transfer, R.id.transactionPassword, "123456");
        click(transfer, R.id.bg_submit);
        waitForToast("转账金额不能低于10元");
        type(transfer, R.id.price, "20");
        click(transfer, R.id.bg_submit);
        waitForToast("划转成功");
        assertEquals(20.0, server.user(friend).usableBalance, 0);
        assertEquals(80.0, server.user(phone).usableBalance, 0);
    }

    /**
     * The form is refused without an image, then filled in with a real type 4 code. The confirm
     * dialog is first cancelled, which closes it without binding, and then confirmed.
     */
    @Test
    public void bindAlipayNeedsImageAndCode() throws Exception {
        String phone = registerUser("");
        signIn(phone);
        BindAlipayActivity bind = launch(BindAlipayActivity.class, null);
        click(bind, R.id.bg_submit);
        waitForToast("清上传支付宝收款码");
        click(bind, R.id.tv_get_code);
        waitForToast("验证码已发送");
        grantPermissions();
        click(bind, R.id.iv_add_img);
        pickImage(bind);
        type(bind, R.id.realName, "张三");
        type(bind, R.id.alipayAccount, "zhangsan@example.com");
        // Reads the code sent by the tv_get_code click above, so that click must come first.
        type(bind, R.id.verifyCode, server.verifyCode(phone, 4));
        click(bind, R.id.bg_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal from the negative button so that the next check sees no dialog
        // showing.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(bind, R.id.bg_submit);
        confirmDialog();
        waitForToast("绑定成功");
        assertEquals("张三", server.user(phone).realName);
        assertEquals("zhangsan@example.com", server.user(phone).alipayAccount);
        assertNotEquals(null, server.user(phone).alipayImage);
    }

    /**
     * Tasks 1 and 2 are taken, submitted and passed through server.auditTask, so both rewards are
     * dated today. Today and cumulative read ￥1.3, yesterday reads ￥0.0, and the detail has a
     * single day row whose task income and total are both 1.3.
     */
    @Test
    public void todaysProfitShowsIncomeHeadAndDailyRows() throws Exception {
        String phone = registerUser("");
        signIn(phone);
        for (int taskId = 1; taskId <= 2; taskId++) {
            ApiUrl.getApi().insertUserTask(Map.of("userId", userId(), "taskId", taskId)).blockingFirst();
            ApiUrl.getApi().submitUserTaskAudit(userId(), taskId, MultipartBody.Part.createFormData("img", "a.jpg",
                    RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1, 2, 3}))).blockingFirst();
            server.auditTask(phone, taskId, true);
        }
        TodayProfitActivity profit = launch(TodayProfitActivity.class, null);
        waitFor(() -> "￥1.3".equals(view(profit, R.id.jinriPrice)));
        assertEquals("￥1.3", view(profit, R.id.leijiPrice));
        assertEquals("￥0.0", view(profit, R.id.zuoriPrice));
        RecyclerView rows = profit.findViewById(R.id.recycler_view);
        // Both payouts share today's date, so the detail is expected to hold exactly one row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View today = row(rows, 0);
        assertEquals("1.3", text(today, R.id.renwuPrice));
        assertEquals("￥1.3", text(today, R.id.totalPrice));
    }
}
