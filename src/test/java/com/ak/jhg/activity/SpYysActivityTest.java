/*
 * Checks the screen where an operator decides on applications. A second account applies through
 * the backend with its own token, then the operator account opens SpYysActivity and decides
 * through the approval dialog. Each outcome is read from the store's application map, the
 * applicant's Account and the message list. Index 0 of the applications and messages is taken to
 * be the application and message this test made.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.utils.SharedPreferencesUtil;

import backend.Account;

import java.util.Map;

import org.junit.Test;

public class SpYysActivityTest extends AppTest {

    /** 13800000002 applies on its own device; the certified operator of its org signs in here. */
    private SpYysActivity openAsOperator() throws Exception {
        // The application is sent with the other account's token, so the app's own login is left
        // to the operator.
        post(signInElsewhere("13800000002").get("token").getAsString(), "yys/applyForYYS", "deposit", "0");
        signIn("13800000001");
        SpYysActivity screen = open(SpYysActivity.class);
        View root = screen.getWindow().getDecorView();
        // A pending row shows the applicant's nickname together with the approve button.
        waitFor("the application", () -> shows(root, "小李") && shows(root, "审批"));
        return screen;
    }

    /**
     * With a null choice, OK is pressed with nothing selected in the dialog.
     */
    private static void decide(SpYysActivity screen, String choice) {
        View root = screen.getWindow().getDecorView();
        tap(root, "审批");
        View dialog = dialog();
        if (choice != null) {
            tap(dialog, choice);
        }
        tap(dialog, "确定");
    }

    @Test
    public void anOperatorApprovesAnApplicationOfItsOrg() throws Exception {
        SpYysActivity screen = openAsOperator();
        Map<String, Object> application = server.store().applications.get(0);
        assertTrue(shows(screen.getWindow().getDecorView(), (String) application.get("applyTime")));

        decide(screen, "通过");
        Account li = server.store().userByPhone("13800000002");
        // esYunyingshang and yysStatus both become 2, and the expiry, in epoch seconds, lies about
        // 30 days ahead; 29 is also accepted because integer division drops any part of a day
        // already gone.
        waitForBackend("the approval", () -> li.esYunyingshang == 2);
        assertEquals(2, li.yysStatus);
        long days = (li.yysExpireTime - System.currentTimeMillis() / 1000) / (24 * 3600);
        assertTrue(days == 29 || days == 30);
        // applyState is 1 while pending, 2 once approved and 3 once refused.
        assertEquals(2, application.get("applyState"));
        assertEquals("运营商申请已通过", server.store().messages.get(0).get("title"));
        // The message goes to the applicant, user 10002.
        assertEquals("10002", server.store().messages.get(0).get("userId"));
        View root = screen.getWindow().getDecorView();
        // A decided row keeps the name but no longer offers the approve button.
        waitFor("the decided row", () -> shows(root, "小李") && !shows(root, "审批"));
    }

    @Test
    public void anOperatorRefusesAndAStaleLoginGoesToTheLoginScreen() throws Exception {
        SpYysActivity screen = openAsOperator();
        Map<String, Object> application = server.store().applications.get(0);
        // No choice made: the dialog closes and nothing is sent.
        decide(screen, null);
        assertTrue(shows(screen.getWindow().getDecorView(), "审批"));
        assertEquals(1, application.get("applyState"));

        decide(screen, "不通过");
        // The comparison starts from a boxed 3, so it also works while the map value is still 1 or
        // null.
        waitForBackend("the refusal", () -> Integer.valueOf(3).equals(application.get("applyState")));
        assertEquals(0, server.store().userByPhone("13800000002").esYunyingshang);
        assertEquals("运营商申请未通过", server.store().messages.get(0).get("title"));

        // With an empty token the screen sends the user to LoginActivity.
        SharedPreferencesUtil.putData("token", "");
        SpYysActivity out = open(SpYysActivity.class);
        waitForStart(out, LoginActivity.class);
    }
}
