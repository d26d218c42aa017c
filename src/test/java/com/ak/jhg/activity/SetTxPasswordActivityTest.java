package com.ak.jhg.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SetTxPasswordActivityTest extends AppTest {

    @Test
    public void opensWithItsTitleAndBackCloses() {
        SetTxPasswordActivity set = Robolectric.buildActivity(SetTxPasswordActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        assertTrue(shows(root, "设置提现密码"));
        set.findViewById(R.id.lay_close).performClick();
        assertTrue(set.isFinishing());
    }
}
