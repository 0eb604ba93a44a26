/*
 * Checks the main screen's tabs and back-press exit, the home page's server-filled banner and
 * today list, its shortcut buttons, and WebActivity loading the URL it is given. shown reads
 * whatever fragment currently sits in the main container.
 */
package com.gt.doumaster;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gt.doumaster.activity.InviteFriendActivity;
import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.WebActivity;
import com.gt.doumaster.fragment.HomePageFragment;
import com.gt.doumaster.fragment.MeFragment;
import com.gt.doumaster.fragment.TaskListFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (main screen), 5 (home) and 6 (web page). */
public class MainJobsTest extends AppTestBase {

    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    @Test
    public void tabsSwitchFragmentsAndBackTwiceLeaves() throws Exception {
        MainActivity main = openMain(registerUser(""));
        assertTrue(shown(main) instanceof HomePageFragment);
        click(main, R.id.ly_task_list);
        waitFor(() -> shown(main) instanceof TaskListFragment);
        click(main, R.id.ly_me);
        waitFor(() -> shown(main) instanceof MeFragment);

        // Two presses with no idle in between: the first only shows a toast, and the second must
        // finish the activity.
        main.onBackPressed();
        waitForToast("再按一次退出程序");
        assertTrue(!main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBannerAndTodaysUsersAndOpensShortcuts() throws Exception {
        String phone = registerUser("");
        MainActivity main = openMain(phone);
        Banner<?, ?> banner = main.findViewById(R.id.banner);
        // The server supplies two banner entries.
        waitFor(() -> banner.getRealCount() == 2);
        RecyclerView today = main.findViewById(R.id.auto_poll_recycler);
        waitFor(() -> today.getAdapter().getItemCount() >= 4);
        boolean found = false;
        for (int i = 0; i < today.getAdapter().getItemCount(); i++) {
            // The masked phone keeps the first three and last four digits. For example,
            // 13900123457 is shown as 139****3457.
            found |= text(row(today, i), R.id.tv_phone).equals(phone.substring(0, 3) + "****" + phone.substring(7));
        }
        assertTrue(found);

        click(main, R.id.ly_jd);
        Intent web = waitForStart(main, WebActivity.class);
        assertEquals("https://m.jd.com", web.getStringExtra("url"));
        click(main, R.id.ly_fz);
        // Read without waiting, because click has already idled the looper and this toast needs no
        // network reply.
        assertEquals("即将上线", ShadowToast.getTextOfLatestToast());
        click(main, R.id.iv_home_add_friends);
        waitForStart(main, InviteFriendActivity.class);
        click(main, R.id.iv_home_news);
        // The news icon switches to the task list tab rather than starting an activity.
        waitFor(() -> shown(main) instanceof TaskListFragment);
    }

    @Test
    public void webPageShowsTheUrl() {
        WebActivity web = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "https://m.pinduoduo.com"));
        WebView view = web.findViewById(R.id.web_view);
        // Robolectric's WebView shadow records the last URL it was asked to load.
        assertEquals("https://m.pinduoduo.com", shadowOf(view).getLastLoadedUrl());
    }
}
