/*
 * Hosts five bottom tabs and swaps the matching fragment into the main container when a tab is
 * clicked. tabs and fragments are parallel arrays, so a tab's index picks its fragment. The home
 * tab is selected on creation, and the back key calls exitSystem.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gt.doumaster.R;
import com.gt.doumaster.fragment.BaseFragment;
import com.gt.doumaster.fragment.HomePageFragment;
import com.gt.doumaster.fragment.MeFragment;
import com.gt.doumaster.fragment.MyTaskFragment;
import com.gt.doumaster.fragment.ReleaseTaskFragment;
import com.gt.doumaster.fragment.TaskListFragment;

/**
 * 主页：首页、任务大厅、发布任务、我的任务、我的
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.ly_home)
    public TextView lyHome;
    @BindView(R.id.ly_task_list)
    public TextView lyTaskList;
    @BindView(R.id.ly_release_task)
    public TextView lyReleaseTask;
    @BindView(R.id.ly_my_task)
    public TextView lyMyTask;
    @BindView(R.id.ly_me)
    public TextView lyMe;

    private TextView[] tabs;
    /**
     * Created once per activity instance and reused on every tab switch, in the same order as
     * tabs.
     */
    private final BaseFragment[] fragments = {new HomePageFragment(), new TaskListFragment(),
            new ReleaseTaskFragment(), new MyTaskFragment(), new MeFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullContentView(R.layout.activity_main);
        tabs = new TextView[]{lyHome, lyTaskList, lyReleaseTask, lyMyTask, lyMe};
        // Selecting home directly shows the first fragment and sets the tab colors without a
        // click.
        onViewClicked(lyHome);
    }

    @OnClick({R.id.ly_home, R.id.ly_task_list, R.id.ly_release_task, R.id.ly_my_task, R.id.ly_me})
    public void onViewClicked(View view) {
        for (int i = 0; i < tabs.length; i++) {
            // Every tab is recolored on each click, so the previously selected tab returns to
            // grey.
            tabs[i].setTextColor(getResources().getColor(tabs[i] == view ? R.color.text_main : R.color.color_999));
            if (tabs[i] == view) {
                fragments[i].replace(this, R.id.fl_main);
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitSystem(false);
    }
}
