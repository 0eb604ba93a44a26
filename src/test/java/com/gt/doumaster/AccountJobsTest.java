/*
 * Drives the register, password and settings screens through their real views under Robolectric
 * and checks the result in the DdsServer's stored users. Verification codes are read back from the
 * server with a type number that matches the screen: 1 for register, 2 for a login password reset
 * and 3 for a transaction password reset. Every password is compared as the lowercase MD5 produced
 * by md5. The last test expires all sessions and checks that the app clears the saved password and
 * heads to LoginActivity.
 */
package com.gt.doumaster;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gt.doumaster.activity.LoginActivity;
import com.gt.doumaster.activity.MyTeamActivity;
import com.gt.doumaster.activity.RegisterActivity;
import com.gt.doumaster.activity.SettingActivity;
import com.gt.doumaster.activity.SettingPassActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 (register), 3 (forgot login password), 14 (settings) and 23 (session gone). */
public class AccountJobsTest extends AppTestBase {

    /**
     * The type extra selects the form that SettingPassActivity shows. Here 0 is the login password
     * change, 2 the login password reset and 3 the transaction password reset.
     */
    private static Intent passScreen(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SettingPassActivity.class).putExtra("type", type);
    }

    @Test
    public void registerWithCodeAndInviteCodeLinksTheInviter() throws Exception {
        // The first user exists only to supply an invite code for the new user.
        String inviter = registerUser("");
        String phone = newPhone();
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_get_code);
        waitForToast("验证码已发送");
        // The button label switching to the countdown text shows that the code request was
        // answered.
        waitFor(() -> ((TextView) register.findViewById(R.id.tv_get_code)).getText().toString().startsWith("重新获取（"));

        type(register, R.id.et_code, server.verifyCode(phone, 1));
        type(register, R.id.et_login_pass, "abc123");
        // A mismatched confirmation must be refused by the app before anything is sent to the
        // server.
        type(register, R.id.et_login_again_pass, "abc124");
        click(register, R.id.bg_register);
        waitForToast("您两次输入的登录密码不一致");

        type(register, R.id.et_login_again_pass, "abc123");
        type(register, R.id.et_business_pass, "112233");
        type(register, R.id.et_business_again_pass, "112233");
        type(register, R.id.et_invite_code, server.user(inviter).inviteCode);
        click(register, R.id.bg_register);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        assertEquals(md5("abc123"), server.user(phone).password);
        assertEquals(md5("112233"), server.user(phone).transactionPassword);
        // The invite code links the new account to the inviter's server-side id.
        assertEquals(server.user(inviter).id, server.user(phone).inviterId);
    }

    @Test
    public void forgottenLoginPasswordIsResetWithACode() throws Exception {
        String phone = registerUser("");
        SettingPassActivity reset = launch(SettingPassActivity.class, passScreen(2));
        type(reset, R.id.et_reset_pass_phone, phone);
        click(reset, R.id.tv_get_code_pass);
        waitForToast("验证码已发送");
        type(reset, R.id.et_reset_pass_code, server.verifyCode(phone, 2));
        type(reset, R.id.et_reset_new_pass, "newpass");
        type(reset, R.id.et_reset_again_new_pass, "newpass");
        click(reset, R.id.bg_reset_pass_ok);

        // A successful reset starts LoginActivity, so its toast is read after that start rather
        // than waited for.
        waitForStart(reset, LoginActivity.class);
        assertEquals("重置登录密码成功", latestToast());
        assertEquals(md5("newpass"), server.user(phone).password);
    }

    @Test
    public void settingsChangePasswordsAndLogOut() throws Exception {
        String phone = registerUser("");
        signIn(phone);
        SettingActivity setting = launch(SettingActivity.class, null);
        assertEquals("v1.0.0", ((TextView) setting.findViewById(R.id.tv_version_name)).getText().toString());

        click(setting, R.id.ll_business_pass);
        // The intent that the settings screen started is consumed here and launched by hand, since
        // Robolectric does not start it.
        SettingPassActivity business = launch(SettingPassActivity.class, waitForStart(setting, SettingPassActivity.class));
        // 123456 is the transaction password that registerUser gives every user.
        type(business, R.id.et_business_old_pass, "123456");
        type(business, R.id.et_business_new_pass, "654321");
        type(business, R.id.et_business_again_new_pass, "654321");
        click(business, R.id.bg_business_pass_ok);
        waitForToast("修改交易密码成功");
        assertEquals(md5("654321"), server.user(phone).transactionPassword);

        SettingPassActivity resetBusiness = launch(SettingPassActivity.class, passScreen(3));
        click(resetBusiness, R.id.tv_get_code_business_pass);
        waitForToast("验证码已发送");
        type(resetBusiness, R.id.et_reset_business_pass_code, server.verifyCode(phone, 3));
        type(resetBusiness, R.id.et_reset_business_new_pass, "111111");
        type(resetBusiness, R.id.et_reset_business_again_new_pass, "111111");
        click(resetBusiness, R.id.bg_reset_business_pass_ok);
        waitForToast("重置交易密码成功");
        assertEquals(md5("111111"), server.user(phone).transactionPassword);

        // The login password form fills in the signed-in phone by itself.
        SettingPassActivity login = launch(SettingPassActivity.class, passScreen(0));
        assertEquals(phone, ((TextView) login.findViewById(R.id.et_login_pass_phone)).getText().toString());
        type(login, R.id.et_login_old_pass, "123456");
        type(login, R.id.et_login_new_pass, "abcdef");
        type(login, R.id.et_login_again_new_pass, "abcdef");
        click(login, R.id.bg_login_pass_ok);
        waitForStart(login, LoginActivity.class);
        assertEquals(md5("abcdef"), server.user(phone).password);

        // Puts a known non-empty value in place, so the empty string read after logout proves that
        // logout cleared it.
        SPUtils.getInstance().put("password", md5("abcdef"));
        click(setting, R.id.fl_logout);
        waitForStart(setting, LoginActivity.class);
        assertEquals("", SPUtils.getInstance().getString("password"));
    }

    @Test
    public void goneSessionRemovesThePasswordAndOpensLogin() throws Exception {
        signIn(registerUser(""));
        // Any request made after this gets a session-gone reply, which MyTeamActivity triggers as
        // it loads.
        server.expireSessions();
        MyTeamActivity team = launch(MyTeamActivity.class, null);
        // Both the activity's and the application's start queues are checked, so the test passes
        // whichever context opens LoginActivity.
        waitForIntent(team, next -> next.getComponent() != null
                && next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertEquals("", SPUtils.getInstance().getString("password"));
    }
}
