/*
 * Checks the SmActivity form, starting with its local checks on an empty name, an empty number and
 * a number of the wrong length. It then checks the backend's answers for a signed-out user, a
 * first submission and a user who already has a name on file. Success clears the form, refreshes
 * the stored userInfo and turns the profile label to verified.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;

import org.junit.Test;

public class SmActivityTest extends AppTest {

    @Test
    public void realNameIsKeptAndShowsOnTheProfile() throws Exception {
        signIn("13800000003");
        PersonalInfoActivity before = open(PersonalInfoActivity.class);
        before.findViewById(R.id.lay_sm).performClick();
        SmActivity sm = openStarted(before, SmActivity.class);
        type(sm, R.id.edit_name, "张三");
        type(sm, R.id.edit_idcard, "11010119900307123X");
        tap(sm.getWindow().getDecorView(), "提交认证");
        // userRealInfo appearing in the stored userInfo marks the refresh that follows a
        // successful submission.
        waitFor("the refreshed user", () -> SharedPreferencesUtil.getData("userInfo", "").toString().contains("userRealInfo"));
        assertEquals("实名认证成功", toast());
        assertEquals("", text(sm, R.id.edit_name));
        // User 10003 is the account signed in at the start of the test.
        assertEquals("张三", server.store().user("10003").realName);
        assertEquals("11010119900307123X", server.store().user("10003").idCardNo);

        PersonalInfoActivity profile = open(PersonalInfoActivity.class);
        assertEquals("已认证", text(profile, R.id.txt_smrz));
    }

    @Test
    public void realNameChecksItsFieldsAndShowsRefusals() throws Exception {
        SmActivity sm = open(SmActivity.class);
        View root = sm.getWindow().getDecorView();
        tap(root, "提交认证");
        assertEquals("姓名不能为空，请填写姓名", toast());
        type(sm, R.id.edit_name, "张三");
        tap(root, "提交认证");
        assertEquals("身份证号不能为空,请填写身份证号", toast());
        type(sm, R.id.edit_idcard, "1101011990");
        tap(root, "提交认证");
        // Ten characters are refused locally, while the 18- and 15-character numbers below get
        // past the form to the backend.
        assertEquals("身份证号有误，请填写正确的身份证号", toast());

        // Not signed in: the refusal lands on the login screen.
        type(sm, R.id.edit_idcard, "110101199003071234");
        tap(root, "提交认证");
        waitFor("the need-login answer", () -> "请先登录".equals(toast()));
        assertStarted(sm, LoginActivity.class);

        // A user already verified is refused by the backend, which takes a 15-digit number as the app does.
        type(sm, R.id.edit_idcard, "110101900307123");
        // Signing in after typing, with a name and number set on the store's user, makes the
        // backend refuse and keep the name it already had.
        signIn("13800000003");
        server.store().user("10003").realName = "李四";
        server.store().user("10003").idCardNo = "110101198001011234";
        tap(root, "提交认证");
        waitFor("the refusal", () -> "您已完成实名认证".equals(toast()));
        assertEquals("李四", server.store().user("10003").realName);
        // The refusal starts no other screen.
        assertNull(started(sm));
    }
}
