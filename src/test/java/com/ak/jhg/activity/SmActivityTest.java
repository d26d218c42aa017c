package com.ak.jhg.activity;

import static com.ak.jhg.activity.LoginActivityTest.toast;
import static com.ak.jhg.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmActivityTest extends AppTest {

    @Test
    public void realNameIsKeptAndShowsOnTheProfile() throws Exception {
        signIn("13800000003");
        PersonalInfoActivity before = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        before.findViewById(R.id.lay_sm).performClick();
        SmActivity sm = Robolectric.buildActivity(SmActivity.class, shadowOf(before).getNextStartedActivity()).setup().get();
        type(sm, R.id.edit_name, "张三");
        type(sm, R.id.edit_idcard, "11010119900307123X");
        clickText(sm.getWindow().getDecorView(), "提交认证");
        waitFor("the refreshed user", () -> SharedPreferencesUtil.getData("userInfo", "").toString().contains("userRealInfo"));
        assertEquals("实名认证成功", toast());
        assertEquals("", ((TextView) sm.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("张三", server.store().user("10003").realName);
        assertEquals("11010119900307123X", server.store().user("10003").idCardNo);

        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("已认证", ((TextView) profile.findViewById(R.id.txt_smrz)).getText().toString());
    }

    @Test
    public void realNameChecksItsFieldsAndShowsRefusals() throws Exception {
        SmActivity sm = Robolectric.buildActivity(SmActivity.class).setup().get();
        View root = sm.getWindow().getDecorView();
        clickText(root, "提交认证");
        assertEquals("姓名不能为空，请填写姓名", toast());
        type(sm, R.id.edit_name, "张三");
        clickText(root, "提交认证");
        assertEquals("身份证号不能为空,请填写身份证号", toast());
        type(sm, R.id.edit_idcard, "1101011990");
        clickText(root, "提交认证");
        assertEquals("身份证号有误，请填写正确的身份证号", toast());

        // Not signed in: the refusal lands on the login screen.
        type(sm, R.id.edit_idcard, "110101199003071234");
        clickText(root, "提交认证");
        waitFor("the need-login answer", () -> "请先登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(sm).getNextStartedActivity().getComponent().getClassName());

        // A user already verified is refused by the backend.
        signIn("13800000003");
        server.store().user("10003").realName = "李四";
        server.store().user("10003").idCardNo = "110101198001011234";
        clickText(root, "提交认证");
        waitFor("the refusal", () -> "您已完成实名认证".equals(toast()));
        assertEquals("李四", server.store().user("10003").realName);
        assertNull(shadowOf(sm).getNextStartedActivity());
    }
}
