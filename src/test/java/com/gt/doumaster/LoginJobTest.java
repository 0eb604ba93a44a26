/*
 * Covers the login screen: a good login must fill MyApp's login result, CacheUtils and the saved
 * password, then start MainActivity. An empty or wrong login must start nothing, and the two links
 * must open registration and the password reset form.
 */
package com.gt.doumaster;

import android.content.Intent;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gt.core.model.CacheUtils;
import com.gt.core.model.SetsRes;
import com.gt.doumaster.activity.LoginActivity;
import com.gt.doumaster.activity.MainActivity;
import com.gt.doumaster.activity.RegisterActivity;
import com.gt.doumaster.activity.SettingPassActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: log in. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void loginFillsSessionCachesAndOpensMain() throws Exception {
        String phone = registerUser("");
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "123456");
        click(login, R.id.bg_login);

        waitForStart(login, MainActivity.class);
        assertEquals(phone, MyApp.getInstance().loginRes.getUser().getPhone());
        assertEquals(phone, CacheUtils.getPhone());
        // 50 is what the server returns for the COMPRESS_BY_QUALITY setting, and it is read from
        // the cache that login fills.
        assertEquals("50", CacheUtils.getSets(SetsRes.Sets.COMPRESS_BY_QUALITY.getValue()).getValue());
        assertEquals(md5("123456"), SPUtils.getInstance().getString("password"));
    }

    @Test
    public void emptyFieldAndWrongPasswordToast() throws Exception {
        String phone = registerUser("");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.bg_login);
        waitForToast("请输入手机号码");

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "654321");
        click(login, R.id.bg_login);
        // Waits for any toast other than the local input prompts, meaning the server's rejection
        // was shown, whatever its wording.
        waitFor(() -> latestToast() != null && !latestToast().startsWith("请输入"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No user parcel must be cached after a failed login.
        assertNull(CacheDoubleUtils.getInstance().getParcelable("user", com.gt.core.model.UserRes.CREATOR));
    }

    @Test
    public void linksOpenRegisterAndForgotPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_register);
        // getNextStartedActivity consumes this start, so the next call sees only the
        // forgot-password start.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.tv_forget_pass);
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingPassActivity.class.getName(), forgot.getComponent().getClassName());
        // Type 2 selects the login password reset form.
        assertEquals(2, forgot.getIntExtra("type", -1));
    }
}
