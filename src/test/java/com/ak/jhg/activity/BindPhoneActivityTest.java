package com.ak.jhg.activity;

import static com.ak.jhg.activity.LoginActivityTest.toast;
import static com.ak.jhg.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BindPhoneActivityTest extends AppTest {

    private BindPhoneActivity open() {
        // As the "me" tab opens it.
        return Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
    }

    @Test
    public void aSignedInUserMovesToANewPhoneWithItsSmsCode() throws Exception {
        signIn("13800000004");
        BindPhoneActivity bind = open();
        View root = bind.getWindow().getDecorView();
        type(bind, R.id.edit_phone, "13955556666");
        clickText(root, "获取验证码");
        waitFor("the SMS code", () -> server.lastSmsCode("13955556666") != null);
        type(bind, R.id.edit_code, server.lastSmsCode("13955556666"));
        clickText(root, "绑定");
        waitFor("the answer", () -> "修改手机号成功".equals(toast()));
        assertEquals("13955556666", server.store().user("10004").phoneNo);
    }

    @Test
    public void bindingChecksItsFieldsAndShowsRefusals() throws Exception {
        BindPhoneActivity bind = open();
        View root = bind.getWindow().getDecorView();
        // The number is taken when the code is asked for, not from the box at binding.
        type(bind, R.id.edit_phone, "13800000001");
        clickText(root, "绑定");
        assertEquals("请输入绑定的手机号", toast());
        clickText(root, "获取验证码");
        waitFor("the SMS code", () -> server.lastSmsCode("13800000001") != null);
        clickText(root, "绑定");
        assertEquals("请输入验证码", toast());

        // Not signed in: the refusal lands on the login screen.
        type(bind, R.id.edit_code, server.lastSmsCode("13800000001"));
        clickText(root, "绑定");
        waitFor("the need-login answer", () -> "请先登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

        // Signed in, the number of another user is refused.
        signIn("13800000004");
        clickText(root, "绑定");
        waitFor("the refusal", () -> "该手机号已被其他账号绑定".equals(toast()));
        assertEquals("13800000004", server.store().user("10004").phoneNo);
        assertEquals("13800000001", server.store().user("10001").phoneNo);
    }
}
