package com.ak.jhg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wildma.pictureselector.PictureSelectActivity;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Small helpers of the tests of the "me", messages and operator screens. */
public final class UiHelp {

    private UiHelp() {
    }

    /** The text of the latest toast (ToastViews shows a TextView). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the PictureSelector request the screen just made as a user picking a picture: the
     * screen pauses, PictureSelectActivity asks the system for an image and gets a picture file,
     * and its answer goes back to the screen, which then resumes. Returns the path handed back.
     */
    public static String pickPicture(ActivityController<? extends Activity> screen) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult select = shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(PictureSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        screen.pause();
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, select.intent).setup().get();
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());
        shadowOf(screen.get()).receiveResult(select.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        return shadowOf(picker).getResultIntent().getStringExtra("image_Path");
    }

    /**
     * Calls the backend as another device of the user of token would (form fields as name, value
     * pairs), leaving what this app stores alone; returns the answer's envelope.
     */
    public static JsonObject call(BackendServer server, String token, String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).header("From", "token=" + token)
                .post(form.build()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Logs the phone in (or up) on another device with an SMS code and returns its token. */
    public static String login(BackendServer server, String phone) throws Exception {
        call(server, "", "sms/sendVerificationCode", "mobile", phone, "type", "1");
        return call(server, "", "auth/loginOrRegisterByPhoneCode", "phoneNo", phone, "smCode", server.lastSmsCode(phone))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The bytes served at url. */
    public static byte[] download(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
