package com.ak.jhg;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the earnings, fans and invitation screens: taps, pulls, reading toasts. */
public final class UiSteps {

    private UiSteps() {
    }

    /** Taps the row, tab or button that shows text: the nearest view around it that listens for clicks. */
    public static void tap(View root, String text) {
        View view = AppTest.findText(root, text);
        assertNotNull("no view shows \"" + text + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and lets the screen take it in. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the next screen the activity started is of the class (taking it off the list). */
    public static boolean started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    /** Lets answers still on their way arrive: runs the main looper for half a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** What the latest popup window shows. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text of the latest toast (ToastViews shows a TextView), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Rows the list holds. */
    public static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Scrolls the list of a refresh layout to its end and pulls it up there, as for more rows. */
    public static void pullUp(View refreshLayout) {
        RecyclerView list = all(refreshLayout, RecyclerView.class).get(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long now = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() * 0.8f;
        float to = y - 500;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 5, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of the type under root, in layout order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
