/*
 * Tests the WeChat binding row for user 13800000002. With nothing stored under "snsWxInfo", the
 * row reads 未绑定 and clicking it makes a WeChat request that WeChatApp.assertAsked checks against
 * "bind2". Answering it with a code shows the success toast and stores a sns entry on the account,
 * with snsId "union-wx-third-2" built from that code. With an account stored under "snsWxInfo",
 * the row reads 已绑定 and clicking it starts nothing.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.wxapi.WeChatApp;

import org.junit.Test;

public class ThirdBindActivityTest extends AppTest {

    @Test
    public void anUnboundUserBindsWeChatFromTheRow() throws Exception {
        signIn("13800000002");
        WeChatApp.install();
        ThirdBindActivity third = open(ThirdBindActivity.class);
        View root = third.getWindow().getDecorView();
        assertTrue(shows(root, "未绑定"));
        third.findViewById(R.id.lay_bind_wx).performClick();
        WeChatApp.assertAsked(third, "bind2");

        WeChatApp.answerAuth("wx-third-2");
        waitFor("the answer", () -> "绑定微信成功".equals(toast()));
        assertEquals("union-wx-third-2", server.store().user("10002").sns.get(0).get("snsId"));
    }

    @Test
    public void aBoundUserSeesItBoundAndTheRowAsksNothing() throws Exception {
        signIn("13800000002");
        WeChatApp.install();
        // As the login screens keep the user's WeChat account.
        SharedPreferencesUtil.putData("snsWxInfo", "{\"snsType\":1}");
        ThirdBindActivity third = open(ThirdBindActivity.class);
        assertTrue(shows(third.getWindow().getDecorView(), "已绑定"));
        // A bound row must neither ask WeChat nor start a screen, as the null below checks.
        third.findViewById(R.id.lay_bind_wx).performClick();
        assertNull(started(third));
    }
}
