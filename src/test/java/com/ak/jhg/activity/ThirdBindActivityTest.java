package com.ak.jhg.activity;

import static com.ak.jhg.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.wxapi.WXEntryActivity;
import com.ak.jhg.wxapi.WeChatApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ThirdBindActivityTest extends AppTest {

    private ThirdBindActivity open() {
        // As the profile screen opens it.
        return Robolectric.buildActivity(ThirdBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdBindActivity.class)).setup().get();
    }

    @Test
    public void anUnboundUserBindsWeChatFromTheRow() throws Exception {
        signIn("13800000002");
        WeChatApp.install();
        ThirdBindActivity third = open();
        View root = third.getWindow().getDecorView();
        assertTrue(shows(root, "未绑定"));
        third.findViewById(R.id.lay_bind_wx).performClick();
        assertEquals("bind2", SharedPreferencesUtil.getData("wxMethodType", ""));
        assertEquals("com.tencent.mm", shadowOf(third).getNextStartedActivity().getComponent().getPackageName());

        Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.authAnswer("wx-third-2")).setup();
        waitFor("the answer", () -> "绑定微信成功".equals(toast()));
        assertEquals("union-wx-third-2", server.store().user("10002").sns.get(0).get("snsId"));
    }

    @Test
    public void aBoundUserSeesItBoundAndTheRowAsksNothing() throws Exception {
        signIn("13800000002");
        WeChatApp.install();
        // As the login screens keep the user's WeChat account.
        SharedPreferencesUtil.putData("snsWxInfo", "{\"snsType\":1}");
        ThirdBindActivity third = open();
        assertTrue(shows(third.getWindow().getDecorView(), "已绑定"));
        third.findViewById(R.id.lay_bind_wx).performClick();
        assertNull(shadowOf(third).getNextStartedActivity());
    }
}
