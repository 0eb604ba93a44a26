/*
 * Collects registration details and submits them. Tapping the code link requests a register-type
 * verification code and starts a 60-second countdown on the link that ticks once per second. While
 * that timer exists, further taps send nothing. Tapping register checks the fields in order, stops
 * at the first problem with a toast, then sends the phone, the code, lowercase MD5 hex of both
 * passwords and the invite code. The screen closes once that request succeeds. The protocol link
 * shows a fixed dialog.
 */
package com.gt.doumaster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.R;
import com.gt.doumaster.tools.ImpPublic;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_login_pass)
    EditText etLoginPass;
    @BindView(R.id.et_login_again_pass)
    EditText etLoginAgainPass;
    @BindView(R.id.et_business_pass)
    EditText etBusinessPass;
    @BindView(R.id.et_business_again_pass)
    EditText etBusinessAgainPass;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    /**
     * Non-null only while a countdown runs; it is the only thing that stops a second code request.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown. It is changed only inside the tick posted to the UI thread,
     * and by onPause.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("注册");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting count to 0 makes the next tick end the countdown. The decrement takes it to -1,
        // the label is reset and the timer is cancelled and cleared, so a new code can be
        // requested.
        count = 0;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_user_protocol, R.id.bg_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only emptiness is checked here, not the format of the number.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (timer == null) {
                    ImpPublic.getVerifyCode(etPhone.getText().toString(), ImpPublic.VerifyCodeType.REGISTER_CODE);
                    // The first tick runs at once (delay 0) and decrements before displaying, so
                    // the label starts at 59S, not 60S.
                    count = 60;
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on a background thread. The label update and the
                            // changes to count and timer are posted to the UI thread so they all
                            // happen on one thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    count--;
                                    if (count <= 0) {
                                        tvGetCode.setText("获取验证码");
                                        // Cancelling and clearing together lets the next tap on
                                        // the link start a fresh countdown.
                                        timer.cancel();
                                        timer = null;
                                    } else {
                                        tvGetCode.setText("重新获取（" + count + "S）");
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }
                break;
            case R.id.tv_user_protocol:
                new AlertDialog.Builder(activity)
                        .setTitle("用户协议")
                        .setMessage("请如实完成所接任务并按要求提交截图；发布的任务须为合法内容。违规账号将被冻结。")
                        .setPositiveButton("确定", null)
                        .show();
                break;
            case R.id.bg_register:
                // Checks run in this order and return at the first failure, so one tap shows at
                // most one toast.
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText())) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etLoginPass.getText())) {
                    ToastUtils.showLong("请输入登录密码");
                    return;
                }
                // TextUtils.equals compares the text content. Two empty fields would match, but an
                // empty login password has already been rejected above.
                if (!TextUtils.equals(etLoginPass.getText(), etLoginAgainPass.getText())) {
                    ToastUtils.showLong("您两次输入的登录密码不一致");
                    return;
                }
                if (TextUtils.isEmpty(etBusinessPass.getText())) {
                    ToastUtils.showLong("请输入交易密码");
                    return;
                }
                if (!TextUtils.equals(etBusinessPass.getText(), etBusinessAgainPass.getText())) {
                    ToastUtils.showLong("您两次输入的交易密码不一致");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("phone", etPhone.getText().toString());
                params.put("code", etCode.getText().toString());
                // EncryptUtils returns uppercase hex, hence toLowerCase. The plain passwords
                // themselves are never put in the request.
                params.put("password", EncryptUtils.encryptMD5ToString(etLoginPass.getText().toString()).toLowerCase());
                params.put("transactionPassword", EncryptUtils.encryptMD5ToString(etBusinessPass.getText().toString()).toLowerCase());
                // The invite code is sent even when the field is empty.
                params.put("inviteCode", etInviteCode.getText().toString());
                HttpUtils.execute(activity, ApiUrl.getApi().userRegister(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        ToastUtils.showLong("注册成功");
                        // finish is called only in the success callback, so otherwise the form
                        // stays open with its contents.
                        finish();
                    }
                });
                break;
        }
    }
}
