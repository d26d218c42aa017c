/*
 * Drives the login screen end to end against the test server. Each test types into fields and taps
 * labelled buttons, then checks both the server's store (users, SMS codes, tokens) and the values
 * saved through SharedPreferencesUtil. A successful login is judged the same way every time by
 * assertSignedIn: the screen finishes, MainActivity is started, and the device's saved token maps
 * to the expected user in the server's token table. The WeChat test also follows the hand-off to
 * BindPhoneLoginActivity, so the order of answered auth, finished login screen and bind screen
 * matters there.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.wxapi.WeChatApp;

import backend.Account;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void smsCodeSignsUpANewPhoneAndOpensTheMainScreenLoggedIn() {
        LoginActivity login = open(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        type(login, R.id.username, "13912345678");
        tap(root, "获取验证码");
        // The code can only be typed once the server has issued it; reading it before this wait
        // would give null.
        waitFor("the SMS code", () -> server.lastSmsCode("13912345678") != null);
        // The countdown text shows that the screen accepted the code request before the test goes
        // on.
        waitFor("the resend countdown", () -> text(login, R.id.txt_get_yzm).startsWith("剩余"));

        pauseBetweenTaps();
        type(login, R.id.yzm, server.lastSmsCode("13912345678"));
        tap(root, "登录");
        Account user = server.store().userByPhone("13912345678");
        assertSignedIn(login, user);
        // Both the identification code and the serialized user JSON must be saved on the device;
        // the JSON is checked only by substring.
        assertEquals(user.identificationCode, SharedPreferencesUtil.getData("idCode", ""));
        assertTrue(SharedPreferencesUtil.getData("userInfo", "").toString().contains("\"phoneNo\":\"13912345678\""));
    }

    @Test
    public void passwordLoginStoresTheAnsweredUser() {
        LoginActivity login = open(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        // Switching to password mode, back again and once more checks that the toggle works both
        // ways before the password field is used.
        tap(root, "使用密码登录");
        tap(root, "使用验证码登录");
        tap(root, "使用密码登录");
        type(login, R.id.username, "13800000002");
        type(login, R.id.password, "654321");
        tap(root, "登录");
        // A wrong password leaves the user on this screen, and the refusal arrives as a toast.
        waitFor("the refusal", () -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        pauseBetweenTaps();
        type(login, R.id.password, "123456");
        tap(root, "登录");
        // The test expects user 10002 to be the account for phone 13800000002 with password
        // 123456.
        assertSignedIn(login, server.store().user("10002"));
    }

    @Test
    public void newWeChatUserBindsAPhoneThenSignsInWithWeChat() {
        // The WeChat app is installed before the click so that the login request has somewhere to
        // go, which assertAsked then checks.
        WeChatApp.install();
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.img_wx_login).performClick();
        WeChatApp.assertAsked(login, "login");

        // WeChat answers with the code of a WeChat user the backend does not know yet.
        WeChatApp.answerAuth("wx-new-7");
        // For a WeChat user the backend does not know, the login screen finishes and starts the
        // bind-phone screen rather than MainActivity.
        waitFor("the bind-phone screen", login::isFinishing);

        BindPhoneLoginActivity bindPhone = openStarted(login, BindPhoneLoginActivity.class);
        View root = bindPhone.getWindow().getDecorView();
        type(bindPhone, R.id.username, "13800000003");
        pauseBetweenTaps();
        tap(root, "获取验证码");
        waitFor("the SMS code", () -> server.lastSmsCode("13800000003") != null);
        type(bindPhone, R.id.yzm, server.lastSmsCode("13800000003"));
        tap(root, "绑定并登录");
        waitFor("the bound user", bindPhone::isFinishing);
        Account user = server.store().user("10003");
        // The bound account's first sns entry must hold the WeChat id with a union- prefix, as the
        // server answers it for this code.
        assertEquals("union-wx-new-7", user.sns.get(0).get("snsId"));
        // The token saved after binding must already belong to the new account 10003.
        assertEquals("10003", server.store().tokens.get(token()));

        // Now the same WeChat user signs straight in.
        SharedPreferencesUtil.putData("token", "");
        LoginActivity again = open(LoginActivity.class);
        WeChatApp.answerAuth("wx-new-7");
        assertSignedIn(again, user);
        assertTrue(SharedPreferencesUtil.getData("snsWxInfo", "").toString().contains("\"snsType\":1"));
    }

    @Test
    public void loginChecksItsFieldsAndShowsRefusals() {
        LoginActivity login = open(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        // The checks are reached one at a time: empty phone, too short a phone, missing code, code
        // never requested, unticked agreement; each later check only shows once the fields before
        // it are valid.
        tap(root, "登录");
        assertEquals("请输入手机号", toast());
        pauseBetweenTaps();
        type(login, R.id.username, "1381234");
        tap(root, "登录");
        assertEquals("请输入正确的手机号", toast());
        pauseBetweenTaps();
        type(login, R.id.username, "13812345678");
        tap(root, "登录");
        assertEquals("请输入验证码", toast());
        pauseBetweenTaps();
        type(login, R.id.yzm, "123456");
        tap(root, "登录");
        // Unlike the checks before it, this refusal is awaited, because the code was typed but
        // never requested.
        waitFor("the refusal", () -> "请先获取验证码".equals(toast()));
        // Clicking the checkbox unticks the agreement, which the next toast then reports.
        login.findViewById(R.id.checkbox).performClick();
        tap(root, "登录");
        assertEquals("请您先阅读折耳兔服务协议,勾选确认再登录", toast());
        // None of these attempts may create an account or leave the screen.
        assertNull(server.store().userByPhone("13812345678"));
        assertFalse(login.isFinishing());

        // WeChat refuses the authorisation: no login request goes out.
        WeChatApp.answerAuth(null);
        assertEquals("微信授权失败用户拒绝授权", toast());
        assertEquals(0, server.store().tokens.size());
    }

    /**
     * Waits for the given screen to finish, checks that it started MainActivity, and checks that
     * the server maps the device's saved token to user.userId; it fails if the token is missing or
     * belongs to another user.
     */
    private void assertSignedIn(Activity login, Account user) {
        waitFor("the main screen", login::isFinishing);
        assertStarted(login, MainActivity.class);
        assertEquals(user.userId, server.store().tokens.get(token()));
    }
}
