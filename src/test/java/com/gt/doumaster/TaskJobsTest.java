package com.gt.doumaster;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.PayActivity;
import com.gt.doumaster.activity.TaskSubmitActivity;
import com.gt.doumaster.model.OrderRes;
import com.gt.doumaster.model.TaskRes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 7 (task list), 8 (publish), 9 (my tasks) and 10 (submit). */
public class TaskJobsTest extends AppTestBase {

    private static int userId() {
        return MyApp.getInstance().loginRes.getUser().getUserId();
    }

    private static int rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), id).equals(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean opensTikTok(Intent intent) {
        return intent.getData() != null && "snssdk1128".equals(intent.getData().getScheme());
    }

    @Test
    public void takingATaskMarksItAndOpensItsVideo() throws Exception {
        MainActivity main = openMain(registerUser(""));
        click(main, R.id.ly_task_list);
        waitFor(() -> main.findViewById(R.id.recycler_view_task) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view_task)).getAdapter().getItemCount() >= 3);
        waitFor(() -> "可接任务收益：￥0.0元".equals(text(main.getWindow().getDecorView(), R.id.tvAccessibleTaskPrice)));
        waitFor(() -> main.findViewById(R.id.bg_notice).getVisibility() == View.VISIBLE);
        assertTrue(text(main.getWindow().getDecorView(), R.id.tvNotice).startsWith("欢迎使用"));

        RecyclerView list = main.findViewById(R.id.recycler_view_task);
        int position = rowWith(list, R.id.taskName, "任务：关注@抖音用户1");
        View item = row(list, position);
        assertEquals("未接单", text(item, R.id.status));
        assertEquals("￥ 0.5元", text(item, R.id.tvYj));
        assertTrue(text(item, R.id.surplusCount).matches("剩余：\\d+"));
        item.findViewById(R.id.bg_to_douy).performClick();

        waitForToast("接单成功");
        assertEquals("已接单", text(row(list, position), R.id.status));
        Intent open = waitForIntent(main, TaskJobsTest::opensTikTok);
        assertEquals("snssdk1128://aweme/detail/video/7000000000000000001", open.getDataString());
    }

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
        assertEquals("280", pay.getStringExtra("selectedPrice"));
        assertEquals(2, pay.getIntExtra("type", 0));
    }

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
        assertEquals(200, api.balancePayment(Map.of("userId", userId(), "price", "100", "type", 2, "orderId", orderId,
                "transactionPassword", md5("123456"))).blockingFirst().code);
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

    /** The single row shown on the current page of MyTaskFragment's pager. */
    private static View waitForRow(MainActivity main, String name) {
        View[] found = new View[1];
        waitFor(() -> {
            ViewPager pager = main.findViewById(R.id.viewpager);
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
        assertEquals(1.0, process.get("auditCount"));

    }
}
