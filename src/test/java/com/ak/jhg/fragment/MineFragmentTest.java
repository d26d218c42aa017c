/*
 * Tests the 我的 tab of MainActivity for several users held by the server's store. openMine opens
 * the main screen, taps the tab and waits for lay_mine. setInviter taps 设置邀请人, types a code into
 * the first EditText of the dialog and confirms. The tests cover a member's profile and entries,
 * and setting an inviter by code: an unknown code is refused, while a known one links the user,
 * sends the inviter a 新粉丝加入 message and refreshes the stored userInfo. They also cover the phone
 * and SMS code login form with its checks in order, and how an operator, a trial operator and a
 * stale token are handled.
 */
package com.ak.jhg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.activity.AboutUsActivity;
import com.ak.jhg.activity.ApplyYysActivity;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MainActivity;
import com.ak.jhg.activity.PersonalInfoActivity;
import com.ak.jhg.activity.SpYysActivity;
import com.ak.jhg.utils.SharedPreferencesUtil;

import backend.Account;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineFragmentTest extends AppTest {

    /** The main screen as the app opens it, switched to the "我的" tab. */
    private static MainActivity openMine() {
        MainActivity main = open(MainActivity.class);
        View root = main.getWindow().getDecorView();
        waitFor("the tabs", () -> shows(root, "我的"));
        tap(root, "我的");
        waitFor("the mine tab", () -> root.findViewById(R.id.lay_mine) != null);
        return main;
    }

    /** Types the code into the inviter dialog that the button opens, and confirms. */
    private static void setInviter(View root, String code) {
        tap(root, "设置邀请人");
        // The dialog is fetched again for the confirm tap; only its first EditText is filled.
        all(dialog(), EditText.class).get(0).setText(code);
        tap(dialog(), "确定");
    }

    @Test
    public void showsTheUserAndItsEntriesOpenTheirScreens() throws Exception {
        signIn("13800000002");
        MainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        waitFor("the profile", () -> shows(root, "小李"));
        assertTrue(shows(root, "身份码:LI0002") && shows(root, "普通会员") && shows(root, "13800000002"));
        // 小李's referrer is shown as 运营商小王, the user 10001 that the code WANG01 belongs to in the
        // next test.
        assertTrue(shows(root, "我的推荐人 : 运营商小王") && shows(root, "(未备案)"));
        // The approval entry txt_sp_yys stays hidden for a member; the operator test shows it.
        assertFalse(root.findViewById(R.id.txt_sp_yys).isShown());

        tap(root, "复制");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LI0002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        root.findViewById(R.id.laySetting).performClick();
        assertStarted(main, PersonalInfoActivity.class);
        root.findViewById(R.id.layGywm).performClick();
        assertStarted(main, AboutUsActivity.class);
        tap(root, "申请运营商");
        assertStarted(main, ApplyYysActivity.class);
        root.findViewById(R.id.layKf).performClick();
        // The customer-service row gives a started address rather than an activity class, so it is
        // checked by its prefix.
        assertTrue(started(main).startsWith("https://chat.service.example/"));
    }

    @Test
    public void aNewUserSetsAnInviterByItsCode() throws Exception {
        signIn("13900000021");
        MainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        waitFor("the profile", () -> shows(root, "我的推荐人 : 无"));

        // The server refuses the unknown code and nothing changes; WANG01 then links the user to
        // 10001.
        setInviter(root, "NOBODY");
        waitFor("the refusal", () -> "邀请码不存在".equals(toast()));
        setInviter(root, "WANG01");
        waitFor("the inviter", () -> shows(root, "运营商小王"));
        assertEquals("设置邀请人成功", toast());
        Account me = server.store().userByPhone("13900000021");
        assertEquals("10001", me.inviterId);
        // The first stored message goes to the inviter, not to the new user.
        Map<String, Object> news = server.store().messages.get(0);
        assertEquals("10001", news.get("userId"));
        assertEquals("新粉丝加入", news.get("title"));
        waitFor("the refreshed profile", () -> ((String) SharedPreferencesUtil.getData("userInfo", "")).contains("运营商小王"));
    }

    @Test
    public void theLoginFormSignsInWithAnSmsCode() {
        MainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.lay_login).isShown());
        EditText phone = root.findViewById(R.id.phone);

        // The checks run in this order: an empty phone, a phone of 10 digits, then a missing code,
        // each stopping the login with its own toast.
        root.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", toast());
        phone.setText("1380000000");
        root.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13800000001");
        root.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", toast());

        tap(root, "获取验证码");
        waitFor("the code", () -> server.lastSmsCode("13800000001") != null);
        // Either 59 or 60 seconds is accepted, since the first tick may already have passed by the
        // time of the check.
        waitFor("the countdown", () -> shows(root, "剩余59秒") || shows(root, "剩余60秒"));
        ((EditText) root.findViewById(R.id.yzm)).setText(server.lastSmsCode("13800000001"));
        // The agreement box starts checked, so this click unchecks it: the login is refused and no
        // token is stored, and the second click checks it again.
        root.findViewById(R.id.checkbox).performClick();
        root.findViewById(R.id.btn_login).performClick();
        assertEquals("请您先阅读折耳兔服务协议,勾选确认再登录", toast());
        assertEquals("", token());

        root.findViewById(R.id.checkbox).performClick();
        root.findViewById(R.id.btn_login).performClick();
        waitFor("the profile", () -> shows(root, "运营商小王"));
        assertTrue(server.store().tokens.containsKey(token()));
        // After login, the stored idCode is the user's own code, WANG01 for 13800000001, and the
        // main screen is started afresh.
        assertEquals("WANG01", SharedPreferencesUtil.getData("idCode", ""));
        assertStarted(main, MainActivity.class);
    }

    @Test
    public void rolesShowTheirLabelsAndInviterAndLoginRulesHold() throws Exception {
        signIn("13800000001");
        MainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        waitFor("the profile", () -> shows(root, "运营商小王"));
        assertTrue(shows(root, "运营商") && shows(root, "审批运营商"));
        // An operator sees 审批运营商 but not the 申请运营商 entry.
        assertFalse(root.findViewById(R.id.txt_apply_yys).isShown());
        tap(root, "审批运营商");
        assertStarted(main, SpYysActivity.class);
        // Not a new user: setting an inviter offers no dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(root, "设置邀请人");
        assertEquals(before, ShadowDialog.getLatestDialog());

        // A trial operator sees its label and the countdown of its term.
        Account wang = server.store().userByPhone("13800000001");
        // A trial operator has yysStatus 2 and an expiry in seconds two days and one minute ahead:
        // a time of 1,000,000 s gives 1,172,860, so the countdown starts with 2天0时.
        wang.yysStatus = 2;
        wang.yysExpireTime = System.currentTimeMillis() / 1000 + 2 * 24 * 3600 + 60;
        signIn("13800000001");
        main = openMine();
        View trial = main.getWindow().getDecorView();
        waitFor("the trial label", () -> shows(trial, "体验运营商"));
        assertFalse(trial.findViewById(R.id.txt_sp_yys).isShown());
        waitFor("the countdown", () -> ((TextView) trial.findViewById(R.id.tv)).getText().toString().startsWith("2天0时"));

        // A stale token: the inviter request needs a login, which clears the stored user.
        signIn("13900000022");
        // The stored token is replaced by one the server does not know.
        SharedPreferencesUtil.putData("token", "stale");
        main = openMine();
        View stale = main.getWindow().getDecorView();
        waitFor("the profile", () -> shows(stale, "设置邀请人"));
        setInviter(stale, "WANG01");
        // The stored userInfo becomes "" and not the default "x", so the key is cleared rather
        // than removed when the user is sent to login.
        waitFor("the login screen", () -> "".equals(SharedPreferencesUtil.getData("userInfo", "x")));
        assertEquals("请先登录", toast());
        assertStarted(main, LoginActivity.class);
        // The refused request leaves the user without an inviter.
        assertNull(server.store().userByPhone("13900000022").inviterId);
    }
}
