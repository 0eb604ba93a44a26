/*
 * Handles login by phone and password, and logs in automatically when a phone and hashed password
 * were saved from an earlier success. Both paths go through login, which posts the credentials. On
 * success it stores the login result on the application, caches each setting and the user, and
 * saves the credentials. checkVersion then reads the version settings and opens the main screen
 * once the update check hands back control.
 */
package com.gt.doumaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gt.core.http.BaseRes;
import com.gt.core.http.DefaultObserver;
import com.gt.core.http.HttpUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.LoginRes;
import com.gt.core.model.SetsRes;
import com.gt.core.tools.UpdateAppVersion;
import com.gt.doumaster.ApiUrl;
import com.gt.doumaster.MyApp;
import com.gt.doumaster.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：保存过密码时自动登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        ivBaseBack.setVisibility(View.GONE);

        // These values are saved by login after a previous success; the password is already
        // hashed, so it is passed to login unchanged.
        String phone = SPUtils.getInstance().getString("phone");
        String password = SPUtils.getInstance().getString("password");
        etPhone.setText(phone);
        // Auto-login needs both values; with only a phone saved, the field is prefilled and the
        // user must log in by hand.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            login(phone, password);
        }
    }

    @OnClick({R.id.bg_login, R.id.tv_register, R.id.tv_forget_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg_login:
                if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showLong("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText())) {
                    ToastUtils.showLong("请输入登录密码");
                    return;
                }
                // The typed password is MD5-hashed and lowercased before sending, which is the
                // same form that is saved and reused by auto-login.
                login(etPhone.getText().toString(), EncryptUtils.encryptMD5ToString(etPassword.getText().toString()).toLowerCase());
                break;
            case R.id.tv_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.tv_forget_pass:
                startActivity(new Intent(activity, SettingPassActivity.class).putExtra("type", 2));
                break;
        }
    }

    /**
     * @param password 已 md5 的登录密码
     */
    private void login(final String phone, final String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        HttpUtils.execute(activity, ApiUrl.getApi().userLogin(params), new DefaultObserver() {
            @Override
            public void onSuccess(BaseRes res) {
                LoginRes loginRes = res.getData(LoginRes.class);
                MyApp.getInstance().loginRes = loginRes;
                // Each setting is cached under its own name, and the user under the key user,
                // before checkVersion runs and looks settings up by name.
                for (SetsRes sets : loginRes.getSets()) {
                    CacheDoubleUtils.getInstance().put(sets.getName(), sets);
                }
                CacheDoubleUtils.getInstance().put("user", loginRes.getUser());
                // Credentials are saved only after a successful reply, so a failed login never
                // replaces the stored ones.
                SPUtils.getInstance().put("phone", phone);
                SPUtils.getInstance().put("password", password);
                checkVersion();
            }
        });
    }

    private void checkVersion() {
        // All four settings must be present, and both version values must be integer strings, for
        // the builder chain below to complete.
        SetsRes curAppVersionRes = CacheUtils.getSets(SetsRes.Sets.CUR_APP_VERSION.getValue());
        SetsRes apkUrlRes = CacheUtils.getSets(SetsRes.Sets.APKURL.getValue());
        SetsRes mandatoryDescRes = CacheUtils.getSets(SetsRes.Sets.MANDATORY_UPDATE_DESC.getValue());
        SetsRes minAppVersionRes = CacheUtils.getSets(SetsRes.Sets.MIN_APP_VERSION.getValue());
        new UpdateAppVersion(activity, new UpdateAppVersion.OnUpdateVersionBackListener() {
            @Override
            public void onBackListener() {
                // The main screen opens only when the update check calls back, and finish removes
                // the login screen from the back stack.
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        })
                .setMinAppVersion(Integer.parseInt(minAppVersionRes.getValue()))
                .setCurrentVersion(Integer.parseInt(curAppVersionRes.getValue()))
                .setCurrentVersionDesc(curAppVersionRes.getValue())
                .setContent(mandatoryDescRes.getValue())
                .setUrl(System.getProperty("dds.file.url", "http://203.0.113.10:8080/") + apkUrlRes.getValue())
                .compareVersion();
    }
}
