package com.ak.jhg.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SetTxPasswordActivityTest extends AppTest {

    @Test
    public void theProfileOpensItWithItsTitleAndBackCloses() throws Exception {
        signIn("13800000003");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        profile.findViewById(R.id.lay_set_tx_password).performClick();
        Intent opened = shadowOf(profile).getNextStartedActivity();
        SetTxPasswordActivity set = Robolectric.buildActivity(SetTxPasswordActivity.class, opened).setup().get();
        View root = set.getWindow().getDecorView();
        assertTrue(shows(root, "设置提现密码"));
        set.findViewById(R.id.lay_close).performClick();
        assertTrue(set.isFinishing());
    }
}
