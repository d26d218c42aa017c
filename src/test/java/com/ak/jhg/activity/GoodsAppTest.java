package com.ak.jhg.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the goods screens' tests (J7 to J10). */
public abstract class GoodsAppTest extends AppTest {

    /** Taps the shown text as a finger would: the text's nearest clickable view gets it. */
    protected static void tap(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable()) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        if (view == null) {
            fail("nothing to tap shows \"" + text + "\"");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the next tap pass ClickUtils.isFastClick. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The titles of the goods rows the list shows, in order. */
    protected static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.txt_product_name)).getText().toString());
        }
        return titles;
    }

    /** Scrolls the list to its end and pulls it up there, as a finger asks for more. */
    protected static void pullUp(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = (View) rv.getParent();
        float x = layout.getWidth() / 2f, from = layout.getHeight() * 0.9f, to = layout.getHeight() * 0.1f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's progress dialog is gone: its request has been answered. */
    protected static void waitForAnswer(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the answer", () -> {
            DialogFragment progress = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("progress");
            return progress == null || progress.getDialog() == null || !progress.getDialog().isShowing();
        });
    }

    /** Runs the main looper for half a second of real time, for answers that should not come. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The "data" of the stand-in's answer to a GET of path (with its query), as JSON. */
    protected String get(String path) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new Gson().fromJson(body, JsonObject.class).get("data").toString();
    }

    /** A good as the stand-in answers its detail (as GoodsEntity JSON). */
    protected String goodJson(String id) throws Exception {
        String mall = id.startsWith("tb") ? "tb" : id.startsWith("jd") ? "jd" : "pdd";
        return get("cps/" + mall + "/getCommodityInfo?commodityId=" + id);
    }

    /** Waits for the activity to start another and returns its intent. */
    protected static Intent waitForStart(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("a started activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Makes WeChat installed: its package, signed with the certificate the WeChat SDK checks. */
    protected static void installWeChat() {
        String sdk = new Scanner(IWXAPI.class.getResourceAsStream("WXApiImplComm.class"), "ISO-8859-1")
                .useDelimiter("\\A").next();
        Matcher certificate = Pattern.compile("[0-9a-f]{1000,}").matcher(sdk);
        certificate.find();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
