/*
 * Drives the task screens end to end against the test server: the task list on the main screen,
 * the publish form, the my-tasks pager and the submit screen. Each test first sets up server state
 * through ApiService calls or server fields, signs a user in, then clicks through the activity and
 * waits for rows, toasts or started intents. publishTasks signs in as a new publisher, so tests
 * call it before signing in their own user. userId() reads whichever login the app currently
 * holds. The paging tests rely on lists loading 30 rows per page and use server.down to force a
 * failed load.
 */
package com.gt.doumaster;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.PayActivity;
import com.gt.doumaster.activity.TaskSubmitActivity;
import com.gt.doumaster.model.OrderRes;
import com.gt.doumaster.model.TaskRes;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 7 (task list), 8 (publish), 9 (my tasks) and 10 (submit). */
public class TaskJobsTest extends AppTestBase {

    /**
     * Id of the login the app currently holds, so it is only meaningful after signIn and names
     * whoever signed in last.
     */
    private static int userId() {
        return MyApp.getInstance().loginRes.getUser().getUserId();
    }

    /**
     * Reads the text of view id in each row the adapter holds and returns the first index whose
     * text matches exactly. Throwing AssertionError instead of returning -1 stops the test with
     * the missing text in its message.
     */
    private static int rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), id).equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Intents without data, such as plain activity starts, are rejected before getScheme is
     * called, so only a data URI with exactly this scheme counts.
     */
    private static boolean opensTikTok(Intent intent) {
        return intent.getData() != null && "snssdk1128".equals(intent.getData().getScheme());
    }

    /**
     * One task named 新任务1 is published by another user, then a new user takes it from the list.
     * The row changes from 未接单 to 已接单, and the app opens a URI carrying the number from the
     * published link.
     */
    @Test
    public void takingATaskMarksItAndOpensItsVideo() throws Exception {
        // Must run before openMain, because publishTasks signs in as its own publisher and
        // openMain then signs in a different user.
        publishTasks("新任务", 1);
        MainActivity main = openMain(registerUser(""));
        click(main, R.id.ly_task_list);
        // The list view exists only once its tab is shown, so the wait checks for it before
        // reading the adapter. Three or more rows means the first page has arrived.
        waitFor(() -> main.findViewById(R.id.recycler_view_task) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view_task)).getAdapter().getItemCount() >= 3);
        // The price header and the notice are filled by separate answers, so each is awaited on
        // its own.
        waitFor(() -> "可接任务收益：￥0.0元".equals(text(main.getWindow().getDecorView(), R.id.tvAccessibleTaskPrice)));
        waitFor(() -> main.findViewById(R.id.bg_notice).getVisibility() == View.VISIBLE);
        assertTrue(text(main.getWindow().getDecorView(), R.id.tvNotice).startsWith("欢迎使用"));

        RecyclerView list = main.findViewById(R.id.recycler_view_task);
        // The row is found by text rather than position, because other tasks share the list.
        int position = rowWith(list, R.id.taskName, "任务：关注@新任务1");
        View item = row(list, position);
        assertEquals("未接单", text(item, R.id.status));
        assertEquals("￥ 0.5元", text(item, R.id.tvYj));
        assertTrue(text(item, R.id.surplusCount).matches("剩余：\\d+"));
        // One click both takes the task and starts the video intent, which are checked below in
        // that order.
        item.findViewById(R.id.bg_to_douy).performClick();

        waitForToast("接单成功");
        assertEquals("已接单", text(row(list, position), R.id.status));
        Intent open = waitForIntent(main, TaskJobsTest::opensTikTok);
        // The link was published with number 7100000000000000000 + 1, so the intent must end in
        // 7100000000000000001, the number carried over from the link.
        assertEquals("snssdk1128://aweme/detail/video/7100000000000000001", open.getDataString());
    }

    /** A new user publishes {@code count} paid follow tasks for name1..name{count}; returns their ids. */
    private static List<Integer> publishTasks(String name, int count) throws Exception {
        String publisher = registerUser("");
        // Each task is paid with a 100 order below, so the balance is exactly enough: for 31
        // tasks, 3100 in and 31 payments of 100 out.
        server.user(publisher).usableBalance = 100 * count;
        // Switches the app's login to the publisher, so userId() below names this user; the caller
        // must sign in its own user afterwards.
        signIn(publisher);
        ApiUrl.ApiService api = ApiUrl.getApi();
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Video numbers start at 7100000000000000001 for i = 1, so every task gets its own
            // link. Type 1 is the kind the lists later show as 关注@.
            ids.add(api.insertTikTokTask(Map.of("releaseUserId", userId(), "tiktokUrl", server.baseUrl() + "dds/share/video/" + (7100000000000000000L + i),
                    "tiktokUsername", name + i, "type", 1, "sonType", 1)).blockingFirst().getData(TaskRes.class).getTaskId());
            // A type 2 order paid from balance with the md5 of the transaction password pays for
            // the task just inserted. blockingFirst keeps the three calls in this order.
            int orderId = api.addOrder(Map.of("userId", userId(), "price", "100", "type", 2)).blockingFirst()
                    .getData(OrderRes.class).getOrderId();
            api.balancePayment(Map.of("userId", userId(), "price", "100", "type", 2, "orderId", orderId,
                    "transactionPassword", md5("123456"))).blockingFirst();
        }
        return ids;
    }

    /** Idles until no loading dialog shows, that is until the app's requests are answered. */
    private static void waitForAnswers() {
        // Returns as soon as no dialog seen by the shadow is showing, so it must be called only
        // after the request has been started.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Pulls up to load more while the server is down, then again once it is back. */
    private static void loadMoreAfterAFailure(SmartRefreshLayout refresh) {
        // While down, the server leaves requests unanswered, so this load-more ends in the
        // network-failure toast.
        server.down = true;
        try {
            waitFor(refresh::autoLoadMore);
            waitForToast("网络连接失败，请稍后重试");
        } finally {
            // Reset in finally, so that a failed wait cannot leave the server dropping every later
            // request.
            server.down = false;
        }
        // The second pull retries the page that failed.
        waitFor(refresh::autoLoadMore);
    }

    /**
     * 31 tasks make more than one 30-row page. After a failed load-more, the retry appends the
     * rest, and pausing then resuming the activity reloads the list from page 1.
     */
    @Test
    public void taskListRetriesAFailedPageAndStartsAgainOnResume() throws Exception {
        publishTasks("列表", 31);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn(registerUser(""))).setup();
        MainActivity main = controller.get();
        click(main, R.id.ly_task_list);
        waitFor(() -> main.findViewById(R.id.recycler_view_task) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view_task)).getAdapter().getItemCount() == 30);
        RecyclerView list = main.findViewById(R.id.recycler_view_task);
        loadMoreAfterAFailure((SmartRefreshLayout) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() > 30);
        // Row 30 is the 31st row, and the first published task is expected there, so the list runs
        // from the latest published task.
        assertEquals("任务：关注@列表1", text(row(list, 30), R.id.taskName));

        int all = list.getAdapter().getItemCount();
        controller.pause().resume();
        // Waiting for the count to change first makes sure the reload has started before
        // waitForAnswers can return; afterwards only the first page remains.
        waitFor(() -> list.getAdapter().getItemCount() != all);
        waitForAnswers();
        assertEquals(30, list.getAdapter().getItemCount());
    }

    /**
     * With the comment kind and tier 1 (3000 for ￥280), text without a link is refused with a
     * toast, while a link embedded in other text is accepted and opens payment.
     */
    @Test
    public void publishingChecksTheLinkThenOpensPayment() throws Exception {
        MainActivity main = openMain(registerUser(""));
        click(main, R.id.ly_release_task);
        waitFor(() -> main.findViewById(R.id.release_task_recycler) != null);
        click(main, R.id.bg_comment);
        RecyclerView tiers = main.findViewById(R.id.release_task_recycler);
        View tier = row(tiers, 1);
        assertEquals("评论任务3000单", text(tier, R.id.tv_task_name));
        assertEquals("￥280", text(tier, R.id.tv_task_money));
        tier.performClick();

        type(main, R.id.tiktokUsername, "小王");
        type(main, R.id.tiktokUrl, "看看这个作品");
        click(main, R.id.bg_submit);
        waitForToast("请输入正确的作品链接");
        type(main, R.id.tiktokUrl, "复制此链接 https://v.douyin.com/abc123/ 打开抖音");
        click(main, R.id.bg_submit);
        Intent pay = waitForStart(main, PayActivity.class);
        // The tier's price is passed on, and type 2 is the same order type publishTasks uses for
        // publishing.
        assertEquals("280", pay.getStringExtra("selectedPrice"));
        assertEquals(2, pay.getIntExtra("type", 0));
    }

    /**
     * One user both publishes a like task (type 3, paid as in publishTasks) and takes task 1. The
     * received tab shows the taken task and opens its submit screen, and the published tab lists
     * the like task.
     */
    @Test
    public void myTasksListReceivedAndPublishedTasks() throws Exception {
        String phone = registerUser("");
        server.user(phone).usableBalance = 1000;
        MainActivity main = openMain(phone);
        ApiUrl.ApiService api = ApiUrl.getApi();
        api.insertTikTokTask(Map.of("releaseUserId", userId(), "tiktokUrl", "https://v.douyin.com/x1/",
                "tiktokUsername", "小李", "type", 3, "sonType", 1)).blockingFirst();
        int orderId = api.addOrder(Map.of("userId", userId(), "price", "100", "type", 2)).blockingFirst()
                .getData(OrderRes.class).getOrderId();
        // Checked here so that a refused payment fails at this line rather than later at the
        // published-list wait.
        assertEquals(200, api.balancePayment(Map.of("userId", userId(), "price", "100", "type", 2, "orderId", orderId,
                "transactionPassword", md5("123456"))).blockingFirst().code);
        // Task 1 is not published in this test; its row below reads 关注@抖音用户1.
        api.insertUserTask(Map.of("userId", userId(), "taskId", 1)).blockingFirst();

        click(main, R.id.ly_my_task);
        View received = waitForRow(main, "任务描述：关注@抖音用户1");
        assertTrue(text(received, R.id.dueTime).startsWith("任务倒计时：2"));
        received.performClick();
        TaskRes taskRes = waitForStart(main, TaskSubmitActivity.class).getParcelableExtra("taskRes");
        assertEquals(1, taskRes.getTaskId());

        click(main, R.id.bg_release_bill);
        View published = waitForRow(main, "任务描述：点赞@小李");
        assertTrue(text(published, R.id.time).startsWith("发布时间："));
    }

    /**
     * Runs the main looper after selecting, so the page change and any request it starts are
     * posted before the caller waits.
     */
    private static void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        ShadowLooper.idleMainLooper();
    }

    /**
     * 33 tasks are taken and task 1 is submitted, so 待提交 holds 32 rows over two 30-row pages and
     * 待审核 holds one. Each tab switch reloads that tab from page 1, a load-more after a failure
     * continues it, and an answer meant for the other tab never lands in the wrong list.
     */
    @Test
    public void myTasksPageEachListFromItsStartAndKeepRowsInTheirOwnList() throws Exception {
        List<Integer> ids = publishTasks("接单", 33);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, signIn(registerUser(""))).setup();
        MainActivity main = controller.get();
        ApiUrl.ApiService api = ApiUrl.getApi();
        // Taking the tasks in publish order makes 接单33 the last one taken.
        for (int id : ids) api.insertUserTask(Map.of("userId", userId(), "taskId", id)).blockingFirst();
        MultipartBody.Part shot = MultipartBody.Part.createFormData("img", "a.jpg",
                RequestBody.create(MediaType.parse("image/jpg"), new byte[]{1, 2, 3}));
        // Three bytes are enough for an upload. Submitting task 1 moves it from 待提交 to 待审核.
        api.submitUserTaskAudit(userId(), ids.get(0), shot).blockingFirst();

        click(main, R.id.ly_my_task);
        ViewPager pager = main.findViewById(R.id.viewpager);
        TabLayout tabs = main.findViewById(R.id.tablayout);
        SmartRefreshLayout refresh = (SmartRefreshLayout) pager.getParent();
        // Both pages must exist before their lists are read, and 30 rows means the first page of
        // 待提交 has arrived.
        waitFor(() -> pager.getChildCount() == 2 && ((RecyclerView) pager.getChildAt(1)).getAdapter().getItemCount() == 30);
        // The pager adapter inserts each page before the others, so page 0 (待提交) is the last child.
        RecyclerView toSubmit = (RecyclerView) pager.getChildAt(1);
        RecyclerView inAudit = (RecyclerView) pager.getChildAt(0);
        select(tabs, 1);
        waitFor(() -> inAudit.getAdapter().getItemCount() == 1);
        // 待审核 has one page, which switches load-more off; 待提交 has two.
        select(tabs, 0);
        // After switching back, 待提交 is on page 1 again; the failed and retried load-more then adds
        // page 2, giving all 32.
        waitForAnswers();
        loadMoreAfterAFailure(refresh);
        waitFor(() -> toSubmit.getAdapter().getItemCount() == 32);

        // Submitting task 2 leaves 31 to submit and 2 in audit.
        api.submitUserTaskAudit(userId(), ids.get(1), shot).blockingFirst();
        select(tabs, 1);
        waitForAnswers();
        // Reselecting 待审核 fetched it again from the start, so both rows show.
        assertEquals(2, inAudit.getAdapter().getItemCount());

        select(tabs, 0);
        waitForAnswers();
        waitFor(refresh::autoLoadMore);
        // Returning to 待提交 restarted it at 30 rows, and one load-more brings the 31st, so the
        // count is 30 + 1 rather than the 32 seen before.
        waitFor(() -> toSubmit.getAdapter().getItemCount() == 31);
        controller.pause().resume();
        waitForAnswers();
        // Resume reloads only page 1.
        assertEquals(30, toSubmit.getAdapter().getItemCount());

        View audited = row(inAudit, 0);
        // Rows in audit show no countdown and ignore clicks.
        assertEquals(View.GONE, audited.findViewById(R.id.dueTime).getVisibility());
        assertFalse(audited.hasOnClickListeners());

        // The 待审核 answer arrives after the 待提交 one that was asked for later.
        List<Runnable> held = new ArrayList<>();
        // Every IO task is queued in held instead of running, so both tab requests wait here. The
        // handler is reset in finally so that later requests run normally.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(held::add));
        try {
            select(tabs, 1);
            select(tabs, 0);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Reversing the queue runs the 待提交 request first and the 待审核 one last, both on the test
        // thread.
        Collections.reverse(held);
        held.forEach(Runnable::run);
        waitForAnswers();
        assertEquals(30, toSubmit.getAdapter().getItemCount());
        // The first row is still the newest taken task, 接单33, which shows the late 待审核 rows did
        // not replace this list.
        assertEquals("任务描述：关注@接单33", text(row(toSubmit, 0), R.id.taskName));
    }

    /** The single row shown on the current page of MyTaskFragment's pager. */
    private static View waitForRow(MainActivity main, String name) {
        // A one-element array is used because the lambda cannot assign a local. If several lists
        // match, the last one wins.
        View[] found = new View[1];
        waitFor(() -> {
            ViewPager pager = main.findViewById(R.id.viewpager);
            // pager is null until the my-tasks fragment is shown; the loop then finds nothing and
            // the wait tries again.
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                RecyclerView list = (RecyclerView) pager.getChildAt(i);
                if (list.getAdapter().getItemCount() == 1 && text(row(list, 0), R.id.taskName).equals(name)) {
                    found[0] = row(list, 0);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Opens the submit screen directly with a TaskRes for taken task 2, whose type 2 is shown as
     * 评论. Submitting without an image is refused; after picking one, the server counts one task in
     * audit.
     */
    @Test
    public void submittingNeedsAScreenshotThenGoesToAudit() throws Exception {
        signIn(registerUser(""));
        ApiUrl.getApi().insertUserTask(Map.of("userId", userId(), "taskId", 2)).blockingFirst();
        TaskRes task = new TaskRes();
        task.setTaskId(2);
        task.setType(2);
        task.setTiktokUsername("抖音用户2");
        task.setTiktokUrl(server.baseUrl() + "dds/share/video/7000000000000000002");
        TaskSubmitActivity submit = launch(TaskSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskSubmitActivity.class).putExtra("taskRes", task));
        assertEquals("任务描述：评论@抖音用户2", ((TextView) submit.findViewById(R.id.taskName)).getText().toString());

        click(submit, R.id.bg_to_douy);
        Intent open = waitForIntent(submit, TaskJobsTest::opensTikTok);
        assertEquals("snssdk1128://aweme/detail/video/7000000000000000002", open.getDataString());

        click(submit, R.id.bg_submit);
        waitForToast("请上传截图");
        grantPermissions();
        click(submit, R.id.iv_add_img);
        pickImage(submit);
        click(submit, R.id.bg_submit);
        waitForToast("提交成功");
        Map<?, ?> process = ApiUrl.getApi().loadMyTaskProcess(Map.of("userId", userId())).blockingFirst().getData(Map.class);
        // Compared as the Double 1.0, so the count must come back from the Map parse as a double.
        assertEquals(1.0, process.get("auditCount"));

    }
}
