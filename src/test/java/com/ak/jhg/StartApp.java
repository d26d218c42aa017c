package com.ak.jhg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): under Robolectric, with the backend stand-in running, it launches
 * the manifest's launcher activity as Android would, starts each activity that the app asks for,
 * and prints what each screen shows. It does the host's part only; the user's taps are given as
 * -Dclicks=text,text (each tapped on the screen or dialog that shows it, in order; by default the
 * user agrees to the terms on first launch: "同意"). It answers a permission request as the system
 * does when the user allows it, or denies it where the next tap is "不允许". The screen is a common phone's (360x640 dp), so
 * a list shows the rows such a phone shows.
 */
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("Backend stand-in at " + server.baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        String clicks = System.getProperty("clicks", "同意");
        List<String> taps = new ArrayList<>();
        for (String tap : clicks.split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }
        Intent next = launch;
        while (next != null) {
            Activity activity = open(activityClass(next), next);
            settle(1500);
            print(activity);
            next = shadowOf(activity).getNextStartedActivity();
            while (next == null && !taps.isEmpty()
                    || next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                if (next != null) {
                    answerPermissions(activity, taps);
                } else {
                    String tap = taps.remove(0);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                            : activity.getWindow().getDecorView();
                    System.out.println("-- the user taps \"" + tap + "\"");
                    tap(root, tap);
                }
                settle(1500);
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    print(activity);
                }
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("-- hands over to the system: " + next);
                next = null;
            }
        }
    }

    /**
     * The system's permission dialog: the user allows, unless the next tap is its "不允许"; the
     * answer goes back to the screen that asked.
     */
    private static void answerPermissions(Activity activity, List<String> taps) {
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        boolean allow = taps.isEmpty() || !"不允许".equals(taps.get(0));
        String tap = allow ? "允许" : taps.remove(0);
        System.out.println("-- the system asks for " + String.join(", ", asked.requestedPermissions)
                + "; the user taps \"" + tap + "\"");
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        StringBuilder shown = new StringBuilder();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println(shown.toString().trim());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder text = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), text);
            System.out.println("[dialog] " + text.toString().trim());
        }
    }

    private static void collect(View view, StringBuilder into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.append(((TextView) view).getText().toString().replace('\n', ' ')).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
