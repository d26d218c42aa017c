/*
 * Tests uploading a WeChat group QR code from YysWxActivity. openAndTapTheCode builds the screen
 * through a controller, which pickPicture takes, and clicks the code image so that a picture can
 * be supplied. For operator 13800000001 the account in the store gets a wxQRCodeUrl under the
 * server's oss/jhg/yysqr/ path; its download matches the picked file's bytes, and the image shows
 * the local file. A member is refused with 您还不是运营商 and keeps no address, and a "stale" token
 * brings 请先登录 and LoginActivity.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import backend.Account;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class YysWxActivityTest extends AppTest {

    private ActivityController<YysWxActivity> openAndTapTheCode() {
        ActivityController<YysWxActivity> screen = Robolectric.buildActivity(YysWxActivity.class).setup();
        assertTrue(shows(screen.get().getWindow().getDecorView(), "运营商微信二维码"));
        screen.get().findViewById(R.id.img_wx_qr).performClick();
        return screen;
    }

    @Test
    public void anOperatorUploadsItsWechatGroupQrCode() throws Exception {
        signIn("13800000001");
        ActivityController<YysWxActivity> screen = openAndTapTheCode();
        String path = pickPicture(screen);
        Account wang = server.store().userByPhone("13800000001");
        // The stored address and the toast are polled separately, since the upload answers
        // asynchronously.
        waitFor("the code's address", () -> wang.wxQRCodeUrl != null);
        waitFor("the answer", () -> "微信群二维码设置成功".equals(toast()));
        assertTrue(wang.wxQRCodeUrl.startsWith(server.baseUrl() + "oss/jhg/yysqr/"));
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), download(wang.wxQRCodeUrl));
        SimpleDraweeView code = screen.get().findViewById(R.id.img_wx_qr);
        // The image is checked through its controller's text, which names the local file URI
        // rather than the uploaded address.
        assertTrue(code.getController().toString().contains("uri=file://" + path));
    }

    @Test
    public void aMemberIsRefusedAndAStaleLoginGoesToTheLoginScreen() throws Exception {
        signIn("13800000002");
        pickPicture(openAndTapTheCode());
        waitFor("the refusal", () -> "您还不是运营商".equals(toast()));
        assertNull(server.store().userByPhone("13800000002").wxQRCodeUrl);

        // A token the store does not hold plays the part of a lapsed login.
        SharedPreferencesUtil.putData("token", "stale");
        ActivityController<YysWxActivity> screen = openAndTapTheCode();
        pickPicture(screen);
        waitFor("the login screen", () -> "请先登录".equals(toast()));
        assertStarted(screen.get(), LoginActivity.class);
    }
}
