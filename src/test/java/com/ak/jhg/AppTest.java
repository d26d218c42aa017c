package com.ak.jhg;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.jhg.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests: a fresh backend stand-in per test, the app pointed at it (-Djhg.api),
 * and helpers that wait for answers, find views by text and sign a user in.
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

    /** The first view under root whose text is exactly text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether some shown view under root has exactly this text. */
    protected static boolean shows(View root, String text) {
        return findText(root, text) != null;
    }

    /** Clicks the shown view with this text, failing when there is none. */
    protected static void clickText(View root, String text) {
        TextView view = findText(root, text);
        if (view == null) {
            fail("no view shows \"" + text + "\"");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the phone in (or up) at the backend with an SMS code, and stores the token and user
     * as LoginActivity does. Returns the user info the backend answered.
     */
    protected JsonObject signIn(String phone) throws Exception {
        post("sms/sendVerificationCode", new FormBody.Builder().add("mobile", phone).add("type", "1").build());
        JsonObject userInfo = post("auth/loginOrRegisterByPhoneCode", new FormBody.Builder()
                .add("phoneNo", phone).add("smCode", server.lastSmsCode(phone)).build());
        SharedPreferencesUtil.putData("userInfo", userInfo.toString());
        SharedPreferencesUtil.putData("token", userInfo.get("token").getAsString());
        SharedPreferencesUtil.putData("idCode",
                userInfo.getAsJsonObject("user").get("identificationCode").getAsString());
        return userInfo;
    }

    private JsonObject post(String path, FormBody form) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject envelope = new Gson().fromJson(body, JsonObject.class);
        if (envelope.get("code").getAsInt() != 200) {
            fail(path + ": " + body);
        }
        return envelope.has("data") && envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
    }
}
