/*
 * Binds a new phone number from BindPhoneActivity. The code is requested for the new number, read
 * back from the backend's SMS record and typed in, and the user's stored number then changes. The
 * second test walks the refusals in the order the screen raises them: no code requested, no code
 * typed, not signed in, and a number owned by another account.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;

public class BindPhoneActivityTest extends AppTest {

    @Test
    public void aSignedInUserMovesToANewPhoneWithItsSmsCode() throws Exception {
        signIn("13800000004");
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        View root = bind.getWindow().getDecorView();
        type(bind, R.id.edit_phone, "13955556666");
        tap(root, "获取验证码");
        // lastSmsCode stays null until the backend has handled the request, hence the wait.
        waitFor("the SMS code", () -> server.lastSmsCode("13955556666") != null);
        type(bind, R.id.edit_code, server.lastSmsCode("13955556666"));
        tap(root, "绑定");
        waitFor("the answer", () -> "修改手机号成功".equals(toast()));
        assertEquals("13955556666", server.store().user("10004").phoneNo);
    }

    @Test
    public void bindingChecksItsFieldsAndShowsRefusals() throws Exception {
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        View root = bind.getWindow().getDecorView();
        // The number is taken when the code is asked for, not from the box at binding.
        type(bind, R.id.edit_phone, "13800000001");
        tap(root, "绑定");
        assertEquals("请输入绑定的手机号", toast());
        tap(root, "获取验证码");
        waitFor("the SMS code", () -> server.lastSmsCode("13800000001") != null);
        tap(root, "绑定");
        assertEquals("请输入验证码", toast());

        // Not signed in: the refusal lands on the login screen.
        type(bind, R.id.edit_code, server.lastSmsCode("13800000001"));
        tap(root, "绑定");
        waitFor("the need-login answer", () -> "请先登录".equals(toast()));
        assertStarted(bind, LoginActivity.class);

        // Signed in, the number of another user is refused.
        signIn("13800000004");
        tap(root, "绑定");
        waitFor("the refusal", () -> "该手机号已被其他账号绑定".equals(toast()));
        // The refusal leaves both accounts' numbers as they were.
        assertEquals("13800000004", server.store().user("10004").phoneNo);
        assertEquals("13800000001", server.store().user("10001").phoneNo);
    }
}
