/*
 * Covers applications made from ApplyYysActivity; the apply helper taps the button and confirms
 * the dialog. The first test checks the button's pending label, the stored application, the
 * account flag and the cached profile. It then reopens the screen to see the application pending
 * and the button disabled. The second test covers a user outside any org, a second application
 * from a screen opened before the first, and nobody signed in.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;

import backend.Account;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ApplyYysActivityTest extends AppTest {

    /**
     * Asserts the dialog's question before confirming, so a missing or different dialog fails here
     * rather than at the tap.
     */
    private static void apply(ApplyYysActivity screen) {
        screen.findViewById(R.id.img_apply_yys).performClick();
        View dialog = dialog();
        assertTrue(shows(dialog, "是否申请运营商身份？"));
        tap(dialog, "确定");
    }

    @Test
    public void aMemberOfAnOrgAppliesToBeAnOperator() throws Exception {
        signIn("13800000002");
        ApplyYysActivity screen = open(ApplyYysActivity.class);
        apply(screen);
        TextView button = screen.findViewById(R.id.img_apply_yys);
        assertEquals("运营商申请中", button.getText().toString());
        Account li = server.store().userByPhone("13800000002");
        // The account's flag changes on the backend only after the request, so it is polled. The
        // stored application then carries user 10002 and state 1.
        waitForBackend("the application", () -> li.esYunyingshang == 1);
        Map<String, Object> application = server.store().applications.get(0);
        assertEquals("10002", application.get("userId"));
        assertEquals(1, application.get("applyState"));
        // The app rewrites its cached profile under userInfo so that it holds the new flag.
        waitFor("the stored profile", () -> ((String) SharedPreferencesUtil.getData("userInfo", "")).contains("\"esYunyingshang\":1"));

        // Opened again, the screen shows the application pending.
        ApplyYysActivity again = open(ApplyYysActivity.class);
        View root = again.getWindow().getDecorView();
        waitFor("the pending application", () -> shows(root, "申请运营商中..."));
        assertFalse(again.findViewById(R.id.img_apply_yys).isEnabled());
    }

    @Test
    public void whoCannotApplyIsToldSo() throws Exception {
        // Not in an org: the condition check fails and nothing can be applied for.
        signIn("13900000051");
        ApplyYysActivity outsider = open(ApplyYysActivity.class);
        View root = outsider.getWindow().getDecorView();
        waitFor("the refusal", () -> shows(root, "未达条件,无法申请"));
        assertFalse(outsider.findViewById(R.id.img_apply_yys).isEnabled());

        // A second application from a screen opened before the first is refused with a toast.
        signIn("13800000002");
        ApplyYysActivity first = open(ApplyYysActivity.class);
        // Both screens are opened before any application, so the second still offers the button.
        // Its request reaches the backend and is refused, which leaves one stored application.
        ApplyYysActivity second = open(ApplyYysActivity.class);
        apply(first);
        waitFor("the application", () -> server.store().applications.size() == 1);
        apply(second);
        waitFor("the refusal", () -> "您的申请正在审核中".equals(toast()));
        assertEquals(1, server.store().applications.size());

        // Nobody signed in: no check is made and the button offers nothing.
        SharedPreferencesUtil.putData("userInfo", "");
        ApplyYysActivity nobody = open(ApplyYysActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        nobody.findViewById(R.id.img_apply_yys).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
