/*
 * Screen for changing or resetting either the login password or the transaction password, with one
 * of four panels shown according to the "type" extra. onCreate binds the views, reveals the chosen
 * panel and prefills phone fields from the logged-in user held in MyApp. Each confirm button in
 * onViewClicked validates its fields, clears the shared params map, fills it with MD5 hex digests
 * of the passwords plus either userId or phone and code, and sends it through HttpUtils. The two
 * code buttons request a verification code through ImpPublic and start getCode's countdown, which
 * both labels share through the count and timer fields.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;
import com.gt.doumaster.tools.ImpPublic;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * View fields below are null until ButterKnife.bind runs in onCreate, which fills them and routes
 * the annotated clicks to onViewClicked.
 */
public class SettingPassActivity extends BaseActivity {


    @BindView(R.id.et_login_pass_phone)
    EditText etLoginPassPhone;
    @BindView(R.id.et_login_old_pass)
    EditText etLoginOldPass;
    @BindView(R.id.et_login_new_pass)
    EditText etLoginNewPass;
    @BindView(R.id.et_login_again_new_pass)
    EditText etLoginAgainNewPass;
    @BindView(R.id.ll_login_pass)
    LinearLayout llLoginPass;
    @BindView(R.id.et_business_pass_phone)
    EditText etBusinessPassPhone;
    @BindView(R.id.et_business_old_pass)
    EditText etBusinessOldPass;
    @BindView(R.id.et_business_new_pass)
    EditText etBusinessNewPass;
    @BindView(R.id.et_business_again_new_pass)
    EditText etBusinessAgainNewPass;
    @BindView(R.id.ll_business_pass)
    LinearLayout llBusinessPass;
    @BindView(R.id.et_reset_pass_phone)
    EditText etResetPassPhone;
    @BindView(R.id.et_reset_pass_code)
    EditText etResetPassCode;
    @BindView(R.id.tv_get_code_pass)
    TextView tvGetCodePass;
    @BindView(R.id.et_reset_new_pass)
    EditText etResetNewPass;
    @BindView(R.id.et_reset_again_new_pass)
    EditText etResetAgainNewPass;
    @BindView(R.id.ll_reset_pass)
    LinearLayout llResetPass;
    @BindView(R.id.et_reset_business_pass_phone)
    EditText etResetBusinessPassPhone;
    @BindView(R.id.et_reset_business_pass_code)
    EditText etResetBusinessPassCode;
    @BindView(R.id.tv_get_code_business_pass)
    TextView tvGetCodeBusinessPass;
    @BindView(R.id.et_reset_business_new_pass)
    EditText etResetBusinessNewPass;
    @BindView(R.id.et_reset_business_again_new_pass)
    EditText etResetBusinessAgainNewPass;
    @BindView(R.id.ll_reset_business_pass)
    LinearLayout llResetBusinessPass;
    /**
     * Seconds left on the code-button countdown; it is meaningful only while timer is non-null.
     */
    private int count;
    /**
     * Non-null exactly while a countdown runs; one timer serves both code buttons, so while it
     * runs neither button sends a new request.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pass);
        ButterKnife.bind(this);
        // Panel selector: 0 is login change, 1 is transaction change, 2 is login reset and 3 is
        // transaction reset. A missing extra falls back to 0, and any other value makes no panel
        // visible here.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                llLoginPass.setVisibility(View.VISIBLE);
                break;
            case 1:
                llBusinessPass.setVisibility(View.VISIBLE);
                break;
            case 2:
                llResetPass.setVisibility(View.VISIBLE);
                break;
            case 3:
                llResetBusinessPass.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Prefill happens only with a logged-in user; the reset-login phone stays editable while
        // the other three phone fields are locked to the account's number.
        if (MyApp.getInstance().loginRes != null && MyApp.getInstance().loginRes.getUser() != null) {
            etLoginPassPhone.setText(MyApp.getInstance().loginRes.getUser().getPhone());
            etLoginPassPhone.setEnabled(false);
            etResetPassPhone.setText(MyApp.getInstance().loginRes.getUser().getPhone());
            etBusinessPassPhone.setText(MyApp.getInstance().loginRes.getUser().getPhone());
            etBusinessPassPhone.setEnabled(false);
            etResetBusinessPassPhone.setText(MyApp.getInstance().loginRes.getUser().getPhone());
            etResetBusinessPassPhone.setEnabled(false);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forcing count to 0 makes the next timer tick restore both labels and clear timer, ending
        // the countdown instead of letting it continue after the screen is left.
        count = 0;
    }

    /**
     * Single handler for all six buttons. Each confirm case returns at the first failing check
     * with a toast, so no request is sent until every field is filled and the two new entries
     * match.
     */
    @OnClick({R.id.bg_login_pass_ok, R.id.bg_business_pass_ok, R.id.tv_get_code_pass,
            R.id.bg_reset_pass_ok, R.id.tv_get_code_business_pass, R.id.bg_reset_business_pass_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg_login_pass_ok:
                if (TextUtils.isEmpty(etLoginPassPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etLoginOldPass.getText())) {
                    ToastUtils.showLong("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(etLoginNewPass.getText())) {
                    ToastUtils.showLong("请输入登录密码");
                    return;
                }
                // TextUtils.equals compares the text itself, so "abc" against "abc " counts as a
                // mismatch.
                if (!TextUtils.equals(etLoginNewPass.getText(), etLoginAgainNewPass.getText())) {
                    ToastUtils.showLong("您两次输入的登录密码不一致");
                    return;
                }
                // params is shared by all branches; clearing it drops keys such as phone and code
                // left over from an earlier reset request.
                params.clear();
                // Requires loginRes and its user to be set; this branch has no null check of its
                // own.
                params.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
                // Passwords leave the device only as lowercased MD5 hex digests; the confirmation
                // entry is hashed and sent as well, as newPassword2.
                params.put("oldPassword", EncryptUtils.encryptMD5ToString(etLoginOldPass.getText().toString()).toLowerCase());
                params.put("newPassword1", EncryptUtils.encryptMD5ToString(etLoginNewPass.getText().toString()).toLowerCase());
                params.put("newPassword2", EncryptUtils.encryptMD5ToString(etLoginAgainNewPass.getText().toString()).toLowerCase());
                // The result arrives through onSuccess of the DefaultObserver; this screen defines
                // nothing for other outcomes.
                HttpUtils.execute(activity, ApiUrl.getApi().resetLoginPassword(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        ToastUtils.showLong("修改登录密码成功");
                        SPUtils.getInstance().remove("password");
                        // The saved "password" entry was removed just before. LoginActivity is
                        // started before the other screens are closed, so it is the newest
                        // activity and survives finishAllActivitiesExceptNewest; this screen is
                        // then finished explicitly.
                        startActivity(new Intent(activity, LoginActivity.class));
                        ActivityUtils.finishAllActivitiesExceptNewest();
                        finish();
                    }
                });
                break;
            case R.id.bg_business_pass_ok:
                if (TextUtils.isEmpty(etBusinessPassPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etBusinessOldPass.getText())) {
                    ToastUtils.showLong("请输入旧密码");
                    return;
                }
                if (TextUtils.isEmpty(etBusinessNewPass.getText())) {
                    ToastUtils.showLong("请输入交易密码");
                    return;
                }
                if (!TextUtils.equals(etBusinessNewPass.getText(), etBusinessAgainNewPass.getText())) {
                    ToastUtils.showLong("您两次输入的登交易码不一致");
                    return;
                }
                params.clear();
                params.put("userId", MyApp.getInstance().loginRes.getUser().getUserId());
                params.put("oldPassword", EncryptUtils.encryptMD5ToString(etBusinessOldPass.getText().toString()).toLowerCase());
                params.put("newPassword1", EncryptUtils.encryptMD5ToString(etBusinessNewPass.getText().toString()).toLowerCase());
                params.put("newPassword2", EncryptUtils.encryptMD5ToString(etBusinessAgainNewPass.getText().toString()).toLowerCase());
                // A transaction password change keeps the session: nothing is removed from SPUtils
                // and only this screen closes.
                HttpUtils.execute(activity, ApiUrl.getApi().resetTransactionPassword(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        ToastUtils.showLong("修改交易密码成功");
                        finish();
                    }
                });
                break;
            case R.id.bg_reset_pass_ok:
                if (TextUtils.isEmpty(etResetPassPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etResetPassCode.getText())) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etResetNewPass.getText())) {
                    ToastUtils.showLong("请输入登录密码");
                    return;
                }
                if (!TextUtils.equals(etResetNewPass.getText(), etResetAgainNewPass.getText())) {
                    ToastUtils.showLong("您两次输入的登录密码不一致");
                    return;
                }
                params.clear();
                // Reset requests are keyed by phone and code rather than userId, so they need no
                // logged-in user; the phone is sent exactly as typed.
                params.put("phone", etResetPassPhone.getText().toString());
                params.put("code", etResetPassCode.getText().toString());
                params.put("newPassword1", EncryptUtils.encryptMD5ToString(etResetNewPass.getText().toString()).toLowerCase());
                params.put("newPassword2", EncryptUtils.encryptMD5ToString(etResetAgainNewPass.getText().toString()).toLowerCase());
                HttpUtils.execute(activity, ApiUrl.getApi().forgetLoginPassword(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        ToastUtils.showLong("重置登录密码成功");
                        SPUtils.getInstance().remove("password");
                        startActivity(new Intent(activity, LoginActivity.class));
                        ActivityUtils.finishAllActivitiesExceptNewest();
                        finish();
                    }
                });
                break;
            case R.id.bg_reset_business_pass_ok:
                if (TextUtils.isEmpty(etResetBusinessPassPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etResetBusinessPassCode.getText())) {
                    ToastUtils.showLong("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etResetBusinessNewPass.getText())) {
                    ToastUtils.showLong("请输入登录密码");
                    return;
                }
                if (!TextUtils.equals(etResetBusinessNewPass.getText(), etResetBusinessAgainNewPass.getText())) {
                    ToastUtils.showLong("您两次输入的交易密码不一致");
                    return;
                }
                params.clear();
                params.put("phone", etResetBusinessPassPhone.getText().toString());
                params.put("code", etResetBusinessPassCode.getText().toString());
                params.put("newPassword1", EncryptUtils.encryptMD5ToString(etResetBusinessNewPass.getText().toString()).toLowerCase());
                params.put("newPassword2", EncryptUtils.encryptMD5ToString(etResetBusinessAgainNewPass.getText().toString()).toLowerCase());
                // Like the transaction change, success here only closes this screen.
                HttpUtils.execute(activity, ApiUrl.getApi().forgetTransactionPassword(params), new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseRes res) {
                        ToastUtils.showLong("重置交易密码成功");
                        finish();
                    }
                });
                break;
            case R.id.tv_get_code_pass:
                if (TextUtils.isEmpty(etResetPassPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                // A code is requested only when no countdown is running, so taps during a
                // countdown neither resend nor restart it; getCode is then a no-op too.
                if (timer == null) ImpPublic.getVerifyCode(etResetPassPhone.getText().toString(), ImpPublic.VerifyCodeType.FORGET_LOGIN_CODE);
                getCode();
                break;
            case R.id.tv_get_code_business_pass:
                if (TextUtils.isEmpty(etResetBusinessPassPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (timer == null) ImpPublic.getVerifyCode(etResetBusinessPassPhone.getText().toString(), ImpPublic.VerifyCodeType.FORGET_TRANSACTION_CODE);
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a countdown only if none is running. Ticks begin at once and repeat every 1000 ms,
     * and each one decrements count first: from 60 the labels read 59S, 58S, down to 1S, and the
     * 60th tick reaches 0, restores the text and cancels the timer, about 59 seconds after the
     * tap.
     */
    private void getCode() {
        if (timer == null) {
            count = 60;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's background thread. Moving to the UI thread is
                    // needed for setText and keeps count and timer changed only on that thread,
                    // the same thread onViewClicked and onPause use.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            count--;
                            // onPause resets count to 0, so the next tick may already be below zero
                            if (count <= 0) {
                                // Both labels are updated because they share one countdown, even
                                // though only one panel is visible.
                                tvGetCodePass.setText("获取验证码");
                                tvGetCodeBusinessPass.setText("获取验证码");
                                // Cancelling stops later ticks, and nulling timer is what lets the
                                // next tap send a new code.
                                timer.cancel();
                                timer = null;
                            } else {
                                tvGetCodePass.setText("重新获取（" + count + "S）");
                                tvGetCodeBusinessPass.setText("重新获取（" + count + "S）");
                            }
                        }
                    });
                }
            }, 0, 1000);// 延迟0执行，每1000毫秒执行一次
        }
    }

    /**
     * Request parameters reused by every confirm action; the field is initialized before onCreate
     * runs, so it is never null in the handlers.
     */
    private Map<String, Object> params = new HashMap<>();
}
