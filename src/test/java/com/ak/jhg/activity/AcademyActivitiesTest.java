/*
 * Opens three screens one after another in a single test. The first must simply stay open, the
 * second switches between its two tabs and shows an empty list, and the third finishes from its
 * close control.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;

/** The academy's screens that nothing in the app starts yet: announcements, tasks, ranking. */
public class AcademyActivitiesTest extends AppTest {

    @Test
    public void theAnnouncementTaskAndRankingScreensOpenAndDoTheirWork() {
        GfggActivity notices = open(GfggActivity.class);
        assertFalse(notices.isFinishing());

        RwActivity tasks = open(RwActivity.class);
        View screen = tasks.getWindow().getDecorView();
        int purple = ContextCompat.getColor(tasks, R.color.colorTxtPurple);
        int black = ContextCompat.getColor(tasks, R.color.colorTxtBlack);
        // A tapped tab's label turns purple and the other tab's label black. Checking the second
        // tab's label after it is tapped shows that the colour follows the last tap.
        tap(screen, "主线任务");
        assertEquals(purple, ((TextView) tasks.findViewById(R.id.rw_main)).getCurrentTextColor());
        assertEquals(black, ((TextView) tasks.findViewById(R.id.rw_day)).getCurrentTextColor());
        tap(screen, "日常任务");
        assertEquals(purple, ((TextView) tasks.findViewById(R.id.rw_day)).getCurrentTextColor());
        assertEquals(0, rows(tasks.findViewById(R.id.sign_rv)));

        PaiHangBangActivity ranking = open(PaiHangBangActivity.class);
        ranking.findViewById(R.id.lay_close).performClick();
        assertTrue(ranking.isFinishing());
    }
}
