/*
 * WeChatApp.install routes the WeChat SDK's requests to a test WeChat app. The bind button sends
 * an auth request, and answerAuth feeds back a code that the backend turns into a union id linked
 * to the signed-in user. The second test first links that id to another account, so the bind is
 * refused.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.wxapi.WeChatApp;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BindWxActivityTest extends AppTest {

    @Test
    public void weChatsAnswerBindsTheWeChatUserToTheSignedInUser() throws Exception {
        signIn("13800000004");
        WeChatApp.install();
        BindWxActivity bind = open(BindWxActivity.class);
        bind.findViewById(R.id.btn_bind_wx).performClick();
        WeChatApp.assertAsked(bind, "bindWx");

        // The code wx-bind-4 is stored as snsId union-wx-bind-4. The same rule maps wx-taken to
        // union-wx-taken in the next test.
        WeChatApp.answerAuth("wx-bind-4");
        waitFor("the answer", () -> "绑定微信成功".equals(toast()));
        assertEquals("union-wx-bind-4", server.store().user("10004").sns.get(0).get("snsId"));
    }

    @Test
    public void aWeChatUserOfAnotherAccountIsRefused() throws Exception {
        // The taken union id is put on user 10001 before the bind, so the code wx-taken resolves
        // to an id another account already owns.
        Map<String, Object> sns = new HashMap<>();
        sns.put("snsType", 1);
        sns.put("snsId", "union-wx-taken");
        server.store().user("10001").sns.add(sns);
        signIn("13800000004");
        WeChatApp.install();
        BindWxActivity bind = open(BindWxActivity.class);
        bind.findViewById(R.id.btn_bind_wx).performClick();
        WeChatApp.answerAuth("wx-taken");
        waitFor("the refusal", () -> "该微信已绑定其他账号".equals(toast()));
        assertTrue(server.store().user("10004").sns.isEmpty());
    }
}
