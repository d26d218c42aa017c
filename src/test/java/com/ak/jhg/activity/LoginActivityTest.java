package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.wxapi.WXEntryActivity;
import com.ak.jhg.wxapi.WeChatApp;

import backend.Account;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void smsCodeSignsUpANewPhoneAndOpensTheMainScreenLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(login, R.id.username, "13912345678");
        clickText(root, "获取验证码");
        waitFor("the SMS code", () -> server.lastSmsCode("13912345678") != null);
        waitFor("the resend countdown", () -> ((TextView) login.findViewById(R.id.txt_get_yzm)).getText().toString().startsWith("剩余"));

        later();
        type(login, R.id.yzm, server.lastSmsCode("13912345678"));
        clickText(root, "登录");
        Account user = server.store().userByPhone("13912345678");
        assertSignedIn(login, user);
        assertEquals(user.identificationCode, SharedPreferencesUtil.getData("idCode", ""));
        assertTrue(SharedPreferencesUtil.getData("userInfo", "").toString().contains("\"phoneNo\":\"13912345678\""));
    }

    @Test
    public void passwordLoginStoresTheAnsweredUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        clickText(root, "使用密码登录");
        type(login, R.id.username, "13800000002");
        type(login, R.id.password, "654321");
        clickText(root, "登录");
        waitFor("the refusal", () -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        later();
        type(login, R.id.password, "123456");
        clickText(root, "登录");
        assertSignedIn(login, server.store().user("10002"));
    }

    @Test
    public void newWeChatUserBindsAPhoneThenSignsInWithWeChat() {
        WeChatApp.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_wx_login).performClick();
        assertEquals("login", SharedPreferencesUtil.getData("wxMethodType", ""));
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getComponent().getPackageName());

        // WeChat answers with the code of a WeChat user the backend does not know yet.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authAnswer("wx-new-7")).setup();
        waitFor("the bind-phone screen", login::isFinishing);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneLoginActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneLoginActivity bindPhone = Robolectric.buildActivity(BindPhoneLoginActivity.class, bind).setup().get();
        View root = bindPhone.getWindow().getDecorView();
        type(bindPhone, R.id.username, "13800000003");
        later();
        clickText(root, "获取验证码");
        waitFor("the SMS code", () -> server.lastSmsCode("13800000003") != null);
        type(bindPhone, R.id.yzm, server.lastSmsCode("13800000003"));
        clickText(root, "绑定并登录");
        waitFor("the bound user", bindPhone::isFinishing);
        Account user = server.store().user("10003");
        assertEquals("union-wx-new-7", user.sns.get(0).get("snsId"));
        assertEquals("10003", server.store().tokens.get(SharedPreferencesUtil.getData("token", "")));

        // Now the same WeChat user signs straight in.
        SharedPreferencesUtil.putData("token", "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authAnswer("wx-new-7")).setup();
        assertSignedIn(again, user);
        assertTrue(SharedPreferencesUtil.getData("snsWxInfo", "").toString().contains("\"snsType\":1"));
    }

    @Test
    public void loginChecksItsFieldsAndShowsRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        clickText(root, "登录");
        assertEquals("请输入手机号", toast());
        later();
        type(login, R.id.username, "1381234");
        clickText(root, "登录");
        assertEquals("请输入正确的手机号", toast());
        later();
        type(login, R.id.username, "13812345678");
        clickText(root, "登录");
        assertEquals("请输入验证码", toast());
        later();
        type(login, R.id.yzm, "123456");
        clickText(root, "登录");
        waitFor("the refusal", () -> "请先获取验证码".equals(toast()));
        login.findViewById(R.id.checkbox).performClick();
        clickText(root, "登录");
        assertEquals("请您先阅读折耳兔服务协议,勾选确认再登录", toast());
        assertNull(server.store().userByPhone("13812345678"));
        assertFalse(login.isFinishing());

        // WeChat refuses the authorisation: no login request goes out.
        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authAnswer(null)).setup();
        assertEquals("微信授权失败用户拒绝授权", toast());
        assertEquals(0, server.store().tokens.size());
    }

    private void assertSignedIn(Activity login, Account user) {
        waitFor("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.userId, server.store().tokens.get(SharedPreferencesUtil.getData("token", "")));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Lets a second pass, so the next guarded click is not taken for a double click. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
