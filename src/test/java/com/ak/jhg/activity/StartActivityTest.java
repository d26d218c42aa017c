/*
 * Drives the launch screen through its terms dialog. Declining closes the dialog, starts nothing
 * and stores no agreement flag. Agreeing stores 1 under "isAgreeXy", starts MainActivity and
 * finishes the launch screen, and a later launch opens no new dialog and reaches the four main
 * tabs. The second test takes the two clickable spans from the dialog message and checks that each
 * starts WebActivity with its agreement address, which WebActivity then loads into its WebView.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {

    @Test
    public void firstLaunchAsksForTheTermsAndOnlyAgreeingOpensTheMainScreen() {
        StartActivity start = open(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();

        // Declining must leave the "jhg" preferences without the agreement key, which is why the
        // next open shows the dialog again for the 同意 tap.
        tap(root, "不同意");
        assertFalse(dialog.isShowing());
        assertNull(started(start));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("jhg", 0).contains("isAgreeXy"));

        start = open(StartActivity.class);
        tap(dialog(), "同意");
        assertEquals(1, SharedPreferencesUtil.getData("isAgreeXy", 0));
        assertStarted(start, MainActivity.class);
        assertTrue(start.isFinishing());

        // Once agreed, a launch goes straight to the main screen.
        Dialog before = ShadowDialog.getLatestDialog();
        start = open(StartActivity.class);
        // The latest dialog staying the same object shows this launch opened none.
        assertEquals(before, ShadowDialog.getLatestDialog());

        MainActivity mainActivity = openStarted(start, MainActivity.class);
        View tabs = mainActivity.getWindow().getDecorView();
        waitFor("the main screen's tabs", () -> shows(tabs, "首页") && shows(tabs, "收益")
                && shows(tabs, "商学院") && shows(tabs, "我的"));
    }

    @Test
    public void theTwoAgreementLinksOpenTheirPages() {
        StartActivity start = open(StartActivity.class);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two spans are expected: the first is taken as the user agreement link and the
        // second as the privacy link, so their order in the message matters.
        assertEquals(2, links.length);

        links[0].onClick(message);
        Intent user = assertStarted(start, WebActivity.class);
        links[1].onClick(message);
        // assertStarted already consumed the first intent, so the next started activity is the one
        // from the privacy span.
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals("https://h5.shop.example/agreement/user", user.getStringExtra("url"));
        assertEquals("https://h5.shop.example/agreement/privacy", privacy.getStringExtra("url"));

        WebActivity web = open(WebActivity.class, privacy);
        assertEquals("https://h5.shop.example/agreement/privacy",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
