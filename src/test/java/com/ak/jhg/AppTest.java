package com.ak.jhg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.utils.SharedPreferencesUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wildma.pictureselector.PictureSelectActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: a fresh backend stand-in per test, the app pointed at it (-Djhg.api),
 * and what the tests share: waiting for answers, opening screens and seeing which one a screen
 * started, finding and tapping views by their text, reading toasts, dialogs and popups, and
 * calling the backend as a user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("jhg.api", server.baseUrl());
        // EventBus keeps its subscribers in a static default instance: each test starts a new one,
        // so screens of earlier tests receive no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: requests answer on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Waits for the backend stand-in's state to meet the condition, read while it handles no
     * request, so that each request's changes are seen whole.
     */
    protected void waitForBackend(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            synchronized (server.store()) {
                return condition.getAsBoolean();
            }
        });
    }

    /** Runs the main looper for half a second of real time, for answers that should not come. */
    protected static void settle() {
        settle(500);
    }

    /** Runs the main looper for this many milliseconds of real time. */
    protected static void settle(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor("time to pass", () -> System.currentTimeMillis() > until);
    }

    /** Lets time pass, so the next guarded tap is not taken for a double tap (ClickUtils.isFastClick). */
    protected static void pauseBetweenTaps() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The screen, created, started and resumed with an intent that names its class. */
    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen, created, started and resumed with the intent. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The class of the activity the screen started next (taken off its list), or the address it
     * handed to the system when it named no class; null when it started none.
     */
    protected static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** Asserts that the activity the screen started next (taken off its list) is of the class; its intent. */
    protected static Intent assertStarted(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen that from started next (taken off its list), asserting that it is of the class. */
    protected static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        return open(screen, assertStarted(from, screen));
    }

    /** Waits for the screen to start another and returns its intent (taken off the list). */
    protected static Intent waitForStart(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("a started activity", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the screen to start another, and asserts that it is of the class; its intent. */
    protected static Intent waitForStart(Activity from, Class<? extends Activity> screen) {
        waitFor(screen.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return assertStarted(from, screen);
    }

    /** The views of the type under root, in layout order. */
    protected static <T extends View> List<T> all(View root, Class<T> type) {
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

    /** The first shown view under root whose text is exactly text, or null. */
    protected static TextView findText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (text.equals(view.getText().toString()) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Whether some shown view under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    /**
     * Taps the row, tab or button that shows text as a finger would: the text's nearest clickable
     * view gets the click. Fails when nothing shows the text.
     */
    protected static void tap(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            fail("nothing to tap shows \"" + text + "\"");
        }
        click(view);
    }

    /** Clicks the view and lets the screen take it in. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the screen's view. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the text into the screen's field. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Rows the list holds. */
    protected static int rows(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Scrolls the list to its end and pulls its refresh layout up there, as a finger asks for more. */
    protected static void pullUp(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        drag((View) list.getParent(), 0.9f, 0.1f);
    }

    /** Scrolls the list to its top and pulls its refresh layout down there, as a finger asks to reload. */
    protected static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        drag((View) list.getParent(), 0.1f, 0.9f);
    }

    /** Drags a finger over the view from one part of its height to another. */
    private static void drag(View view, float from, float to) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = view.getWidth() / 2f;
        float fromY = view.getHeight() * from;
        float toY = view.getHeight() * to;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, or null: the TextView the app's ToastViews show, else the toast's text. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view).getText().toString();
    }

    /** Whether the image view is set to load the picture at url. */
    protected static boolean showsImage(View view, String url) {
        SimpleDraweeView image = (SimpleDraweeView) view;
        return image.getController() != null
                && image.getController().isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(url).build());
    }

    /** What the latest dialog shows. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** What the latest popup window shows. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Answers the PictureSelector request the screen just made as a user picking a picture: the
     * screen pauses, PictureSelectActivity asks the system for an image and gets a picture file,
     * and its answer goes back to the screen, which then resumes. Returns the path handed back.
     */
    protected static String pickPicture(ActivityController<? extends Activity> screen) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult select = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        screen.pause();
        PictureSelectActivity picker = open(PictureSelectActivity.class, select.intent);
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());
        shadowOf(screen.get()).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        return shadowOf(picker).getResultIntent().getStringExtra("image_Path");
    }

    /**
     * Signs the phone in (or up) at the backend with an SMS code, and stores the token and user
     * as LoginActivity does. Returns the user info the backend answered.
     */
    protected JsonObject signIn(String phone) throws Exception {
        JsonObject userInfo = signInElsewhere(phone);
        SharedPreferencesUtil.putData("userInfo", userInfo.toString());
        SharedPreferencesUtil.putData("token", userInfo.get("token").getAsString());
        SharedPreferencesUtil.putData("idCode",
                userInfo.getAsJsonObject("user").get("identificationCode").getAsString());
        return userInfo;
    }

    /**
     * Signs the phone in (or up) with an SMS code as another device would, leaving what this app
     * stores alone. Returns the user info the backend answered, with its token.
     */
    protected JsonObject signInElsewhere(String phone) throws Exception {
        post("", "sms/sendVerificationCode", "mobile", phone, "type", "1");
        return post("", "auth/loginOrRegisterByPhoneCode", "phoneNo", phone, "smCode", server.lastSmsCode(phone))
                .getAsJsonObject();
    }

    /** The token this app stores for its signed-in user. */
    protected static String token() {
        return (String) SharedPreferencesUtil.getData("token", "");
    }

    /**
     * Posts the form (name, value, ...) to the backend as the user of token, as the app does; the
     * answer's data. Fails unless the backend answers 200.
     */
    protected JsonElement post(String token, String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).header("From", "token=" + token)
                .post(body.build()).build();
        String answer = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject envelope = JsonParser.parseString(answer).getAsJsonObject();
        if (envelope.get("code").getAsInt() != 200) {
            fail(path + ": " + answer);
        }
        return envelope.get("data");
    }

    /** The bytes served at url. */
    protected static byte[] download(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
