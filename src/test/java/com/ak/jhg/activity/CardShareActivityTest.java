/*
 * Checks the invite posters: there are three pages, each shows its background and the user's
 * invite QR code, and each share button saves the poster of the page currently shown. saves
 * compares a downloaded file byte for byte with the poster the backend generated, and the waits
 * poll it until the share has written the file.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.zhouwei.mzbanner.MZBannerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CardShareActivityTest extends AppTest {

    /** Whether the file holds the poster the backend made under that path. */
    private boolean saves(File file, String poster) {
        try {
            // Returns true only when the file exists, the backend holds the poster and the bytes
            // match. A read failure counts as not yet saved, so the wait keeps polling.
            return file.exists() && server.store().files.containsKey(poster)
                    && Arrays.equals(server.store().files.get(poster), Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void thePostersShowTheInviteQrCodeAndEachShareSavesThePosterShown() throws Exception {
        signIn("13800000002");
        CardShareActivity share = open(CardShareActivity.class);
        View root = share.getWindow().getDecorView();
        MZBannerView<?> banner = share.findViewById(R.id.xbanner);
        ViewPager pager = banner.getViewPager();
        waitFor("the posters", () -> shows(root, "分享给微信好友") && pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertTrue(showsImage(page.findViewById(R.id.banner_image), server.baseUrl() + "oss/img/poster/bg1.png"));
        String qr = server.baseUrl() + "oss/jhg/qrcode/LI0002.png";
        // The QR image the page shows is a file the backend actually holds, not only a URL.
        assertTrue(server.store().files.containsKey("oss/jhg/qrcode/LI0002.png"));
        assertTrue(showsImage(page.findViewById(R.id.img_qr), qr));

        // Both shares write this one file, so the second check passes only once the third page's
        // poster has replaced the first.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "shareWx_10002.jpg");
        tap(root, "分享给微信好友");
        waitFor("the first poster saved", () -> saves(saved, "oss/jhg/poster/10002_bg1.png"));
        // The poster goes to WeChat's SDK, which turns it down here: the WeChat app is not installed.
        waitFor("the poster handed to WeChat", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq")));

        // Index 2 is the third page, so the saved poster is the one ending in bg3.
        pager.setCurrentItem(2);
        tap(root, "分享到朋友圈");
        waitFor("the third poster saved", () -> saves(saved, "oss/jhg/poster/10002_bg3.png"));
    }
}
