package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J4's screens that nothing in the app starts yet: announcements, tasks, ranking. */
public class AcademyActivitiesTest extends AppTest {

    @Test
    public void theAnnouncementTaskAndRankingScreensOpenAndDoTheirWork() {
        GfggActivity notices = Robolectric.buildActivity(GfggActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GfggActivity.class)).setup().get();
        assertFalse(notices.isFinishing());

        RwActivity tasks = Robolectric.buildActivity(RwActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RwActivity.class)).setup().get();
        View screen = tasks.getWindow().getDecorView();
        int purple = ContextCompat.getColor(tasks, R.color.colorTxtPurple);
        int black = ContextCompat.getColor(tasks, R.color.colorTxtBlack);
        clickText(screen, "主线任务");
        assertEquals(purple, ((TextView) tasks.findViewById(R.id.rw_main)).getCurrentTextColor());
        assertEquals(black, ((TextView) tasks.findViewById(R.id.rw_day)).getCurrentTextColor());
        clickText(screen, "日常任务");
        assertEquals(purple, ((TextView) tasks.findViewById(R.id.rw_day)).getCurrentTextColor());
        assertEquals(0, ((RecyclerView) tasks.findViewById(R.id.sign_rv)).getAdapter().getItemCount());

        PaiHangBangActivity ranking = Robolectric.buildActivity(PaiHangBangActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaiHangBangActivity.class)).setup().get();
        ranking.findViewById(R.id.lay_close).performClick();
        assertTrue(ranking.isFinishing());
    }
}
