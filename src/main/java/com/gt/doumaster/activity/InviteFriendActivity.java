/*
 * Shows the logged-in user's invite code, read from the login result held by the application.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;

/**
 * 邀请好友：好友注册时填写的邀请码
 */
public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        setTitle("邀请好友");
        // loginRes must already be set by a successful login before this screen opens.
        tvInviteCode.setText(MyApp.getInstance().loginRes.getUser().getInviteCode());
    }
}
