/*
 * Settings screen that shows the app version, opens SettingPassActivity in one of three modes, and
 * logs the user out. Logout calls the server, and on success it runs the same onFinish that clears
 * the saved password, opens LoginActivity and closes the other activities and this one.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.R;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binds views after setContentView so tvVersionName exists for the line below.
        ButterKnife.bind(this);
        setTitle("设置");

        // For example, a version name of "1.2.0" is shown as "v1.2.0".
        tvVersionName.setText("v" + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.ll_business_pass, R.id.ll_login_pass, R.id.ll_reset_business_pass, R.id.fl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_login_pass:
                // The type extra selects the password screen's mode; the values sent from here are
                // 0, 1 and 3.
                startActivity(new Intent(activity, SettingPassActivity.class).putExtra("type", 0));
                break;
            case R.id.ll_business_pass:

                startActivity(new Intent(activity, SettingPassActivity.class).putExtra("type", 1));
                break;
            case R.id.ll_reset_business_pass:

                startActivity(new Intent(activity, SettingPassActivity.class).putExtra("type", 3));
                break;
            case R.id.fl_logout:

                HttpUtils.execute(activity, ApiUrl.getApi().userLogout(), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        // A successful logout goes straight to the shared cleanup in onFinish.
                        onFinish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only the stored "password" key is removed; other saved preferences
                        // remain.
                        SPUtils.getInstance().remove("password");
                        // LoginActivity is started before the other activities are closed, and
                        // finish() then closes this screen as well.
                        startActivity(new Intent(activity, LoginActivity.class));
                        ActivityUtils.finishAllActivitiesExceptNewest();
                        finish();
                    }
                });
                break;
        }
    }
}
