/*
 * Shows the system settings layout under a fixed title; no other behavior is defined here.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;

import com.gt.doumaster.R;

public class SysSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        setTitle("系统设置");
    }
}
