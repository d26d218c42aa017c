/*
 * Opens SetTxPasswordActivity from its row on the profile screen, then checks that it shows its
 * title and that the close control finishes it.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;

public class SetTxPasswordActivityTest extends AppTest {

    @Test
    public void theProfileOpensItWithItsTitleAndBackCloses() throws Exception {
        signIn("13800000003");
        PersonalInfoActivity profile = open(PersonalInfoActivity.class);
        profile.findViewById(R.id.lay_set_tx_password).performClick();
        // openStarted opens the activity that the profile's click started.
        SetTxPasswordActivity set = openStarted(profile, SetTxPasswordActivity.class);
        View root = set.getWindow().getDecorView();
        assertTrue(shows(root, "设置提现密码"));
        set.findViewById(R.id.lay_close).performClick();
        assertTrue(set.isFinishing());
    }
}
