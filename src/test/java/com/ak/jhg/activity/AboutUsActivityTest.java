/*
 * Checks the about screen in one pass, and the steps must run in this order. A 20 KB file is
 * written into the cache before the screen opens, so the size label starts above 0K. The test then
 * checks the version label and an update check that finds a newer release. It runs a second check
 * after the backend's version list shrinks, then clears the cache and follows the privacy link in
 * the agreement text.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void showsTheVersionChecksForUpdatesAndClearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[20 * 1024]);
        }
        AboutUsActivity screen = open(AboutUsActivity.class);
        TextView cache = screen.findViewById(R.id.txt_cache);
        assertEquals("v1.2.1", text(screen, R.id.txt_version));
        assertFalse("0K".equals(cache.getText().toString()));

        screen.findViewById(R.id.lay_check_version).performClick();
        waitFor("the update notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.3.0", shadowOf(notice).getTitle().toString());
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("1.新增比价补贴频道"));
        notice.dismiss();
        // With the entry at index 1 removed from the backend's versions, the next check answers
        // with a toast instead of a notice. The latest dialog is still the dismissed notice, which
        // shows that no second notice opened.
        server.store().data.getAsJsonArray("versions").remove(1);
        screen.findViewById(R.id.lay_check_version).performClick();
        waitFor("the answer", () -> "当前已是最新版本".equals(toast()));
        assertEquals(notice, ShadowAlertDialog.getLatestAlertDialog());

        screen.findViewById(R.id.lay_clean).performClick();
        // Confirming the dialog both deletes the cached file and resets the size label to 0K.
        tap(dialog(), "确定");
        assertEquals("0K", cache.getText().toString());
        assertFalse(cached.exists());

        TextView links = screen.findViewById(R.id.txt_xy1);
        // The agreement text holds clickable spans. The second one starts the web screen with the
        // privacy page as its url extra.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[1].onClick(links);
        assertEquals("https://h5.shop.example/agreement/privacy",
                shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}
