/*
 * Checks that the message-setting screen mirrors the server's per-type push flags in four switches
 * and sends each toggle back. The ids map to types as switchBtn1 to 1, switchBtn2 to 2, switchBtn3
 * to 3 and switchBtn4 to 0. Flags are set and read through the Account object in the server's
 * store, so the test sees the server's state directly.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;

import backend.Account;

import org.junit.Test;

public class MessageSettingActivityTest extends AppTest {

    @Test
    public void showsAndTurnsThePushSwitchesAtTheServerOnceLoggedIn() throws Exception {
        signIn("13800000002");
        Account li = server.store().userByPhone("13800000002");
        // Type 3 is turned off before the screen opens, so one switch starts unchecked while the
        // others are expected on.
        li.pushOn.put(3, false);
        MessageSettingActivity screen = open(MessageSettingActivity.class);
        SwitchCompat type1 = screen.findViewById(R.id.switchBtn1);
        SwitchCompat type3 = screen.findViewById(R.id.switchBtn3);
        SwitchCompat type0 = screen.findViewById(R.id.switchBtn4);
        waitFor("the switches", () -> type1.isChecked());
        assertTrue(type0.isChecked());
        assertFalse(type3.isChecked());

        type1.performClick();
        // Each click is followed by a wait on the server's flag, since the change reaches the
        // server only after the request completes.
        waitFor("type 1 off", () -> Boolean.FALSE.equals(li.pushOn.get(1)));
        type3.performClick();
        waitFor("type 3 on", () -> Boolean.TRUE.equals(li.pushOn.get(3)));
        type0.performClick();
        waitFor("type 0 off", () -> Boolean.FALSE.equals(li.pushOn.get(0)));

        // A fresh screen must load the toggled values: 1 off, 2 untouched and on, 3 on, 0 off.
        MessageSettingActivity again = open(MessageSettingActivity.class);
        SwitchCompat type2 = again.findViewById(R.id.switchBtn2);
        waitFor("the switches", () -> type2.isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchBtn1)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switchBtn3)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switchBtn4)).isChecked());
        assertEquals(Boolean.FALSE, li.pushOn.get(1));

        // Without a token the screen sends the user to login.
        SharedPreferencesUtil.putData("token", "");
        MessageSettingActivity out = open(MessageSettingActivity.class);
        waitFor("the login screen", () -> "请先登录".equals(toast()));
        assertStarted(out, LoginActivity.class);
    }
}
