/*
 * Checks the QR code screen for a signed-in member: the invite code text, the QR image loaded from
 * the server's file path named after that code, and copying the code to the clipboard with a
 * confirmation toast.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;

public class MyQrCodeActivityTest extends AppTest {

    @Test
    public void showsTheInviteCodeAndItsQrImageAndCopiesTheCode() throws Exception {
        signIn("13800000002");
        MyQrCodeActivity qr = open(MyQrCodeActivity.class);
        assertEquals("LI0002", ((TextView) qr.findViewById(R.id.txt_invite_code)).getText().toString());
        // The image must load from the server's base URL at a path named after the invite code,
        // and the server must keep the file under that same path.
        String url = server.baseUrl() + "oss/jhg/qrcode/LI0002.png";
        waitFor("the QR image", () -> showsImage(qr.findViewById(R.id.img_qr), url));
        assertTrue(server.store().files.containsKey("oss/jhg/qrcode/LI0002.png"));

        tap(qr.getWindow().getDecorView(), "复制邀请码");
        // The toast is read right after the tap, and the clipboard must then hold exactly the
        // invite code.
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LI0002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
