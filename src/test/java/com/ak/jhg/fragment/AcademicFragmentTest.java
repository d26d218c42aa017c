/*
 * Checks the 商学院 tab. Its WebView is shown and loads the college page with JavaScript on and a
 * user agent ending in " platform: android;". The 返回 button steps back within the page's own
 * history: two entries are pushed through the shadow, so one goBack returns to the first.
 */
package com.ak.jhg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.activity.MainActivity;

import org.junit.Test;

public class AcademicFragmentTest extends AppTest {

    @Test
    public void theAcademyTabLoadsTheCollegePageAndReturnStepsBackInIt() {
        MainActivity main = open(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        tap(screen, "商学院");
        WebView page = main.findViewById(R.id.web_view);
        assertTrue(page.isShown());
        assertEquals("https://h5.shop.example/college", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getUserAgentString().endsWith(" platform: android;"));

        // The user follows a link in the page (the host's WebView keeps the history), then taps 返回.
        shadowOf(page).pushEntryToHistory("https://h5.shop.example/college");
        shadowOf(page).pushEntryToHistory("https://h5.shop.example/college/lesson/1");
        tap(screen, "返回");
        // Exactly one goBack call is made, leaving the current item on the college page rather
        // than closing the tab.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals("https://h5.shop.example/college", page.copyBackForwardList().getCurrentItem().getUrl());
    }
}
