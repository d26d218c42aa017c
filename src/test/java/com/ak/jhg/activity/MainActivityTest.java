/*
 * Tests what MainActivity does at start-up against the test server: the permission request, the
 * version-check dialog, tab switching, the clipboard lookup that opens a shop's detail page, and
 * the double-back exit. Dialogs are found through ShadowDialog's latest dialog, so a test proves
 * that nothing opened by checking that the latest dialog is still the one it saw before. Granting
 * the ASKED permissions up front skips the request, and editing the server's versions array
 * decides whether an update is offered and how; copy does both so that only the clipboard lookup
 * can open a dialog.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ak.jhg.AppTest;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.fragment.AcademicFragment;
import com.ak.jhg.fragment.HomeFragment;
import com.ak.jhg.fragment.MineFragment;
import com.ak.jhg.fragment.ProfitFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.Permission;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * The exact permissions, in order, that MainActivity must request on first start; the first
     * test compares the request with this list element by element.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Polls until the most recent dialog is showing and returns it; a dialog that was created but
     * already dismissed does not count.
     */
    private static Dialog waitForDialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Lets the main screen offer nothing but what the clipboard names (permissions granted, no
     * newer version) and copies the text; the clipboard.
     */
    private ClipboardManager copy(String text) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        // Removing element 1 of versions drops the newer release, so no update dialog competes
        // with the lookup dialog.
        server.store().data.getAsJsonArray("versions").remove(1);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return clipboard;
    }

    @Test
    public void asksForPermissionsThenOffersTheNewerVersionAndSwitchesTabs() {
        MainActivity main = open(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        waitFor("the home feed", () -> shows(screen, "淘宝") && shows(screen, "自营商城"));

        // The activity's last permission request; the assertion below checks that no dialog
        // appears before it is answered.
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(ASKED), Arrays.asList(asked.requestedPermissions));
        assertNull(ShadowDialog.getLatestDialog());
        // Every permission is denied, to show that the version check still follows a refusal.
        int[] denied = new int[ASKED.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);

        // The check runs whatever the answer; the stand-in holds 1.3.0 (code 6, optional) for code 5.
        Dialog update = waitForDialog();
        View box = update.getWindow().getDecorView();
        assertTrue(shows(box, "发现新版本 1.3.0"));
        assertTrue(shows(box, "1.新增比价补贴频道\n2.优化订单查询\n3.修复已知问题"));
        // The optional release leaves the dialog cancelable and offers the dismiss button tapped
        // next.
        assertTrue(shadowOf(update).isCancelable());
        tap(box, "以后再说");
        assertFalse(update.isShowing());

        // tabs and pages are parallel arrays: tapping tabs[i] must leave exactly pages[i] visible,
        // and the last tap returns to the home tab.
        String[] tabs = {"收益", "商学院", "我的", "首页"};
        Class<?>[] pages = {ProfitFragment.class, AcademicFragment.class, MineFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(screen, tabs[i]);
            Class<?> shown = null;
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                if (page.getView() != null && page.getView().isShown()) {
                    // Fails if a second fragment is visible at the same time as the first one
                    // found.
                    assertNull(shown);
                    shown = page.getClass();
                }
            }
            assertEquals(pages[i], shown);
        }
        assertTrue(shows(screen, "自营商城"));
    }

    @Test
    public void theUpdateIsForcedOnlyAsTheStandInSaysAndAbsentWhenUpToDate() {
        // Granting up front skips the permission request, which the null request below confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        JsonArray versions = server.store().data.getAsJsonArray("versions");
        // The copy of element 1 gets a higher versionCode and forceUpdate 1, so it becomes the
        // newest release the server offers.
        JsonObject forced = versions.get(1).getAsJsonObject().deepCopy();
        forced.addProperty("versionCode", 7);
        forced.addProperty("version", "2.0.0");
        forced.addProperty("forceUpdate", 1);
        versions.add(forced);

        MainActivity main = open(MainActivity.class);
        assertNull(shadowOf(main).getLastRequestedPermission());
        Dialog update = waitForDialog();
        View box = update.getWindow().getDecorView();
        assertTrue(shows(box, "发现新版本 2.0.0"));
        assertTrue(shows(box, "立即更新"));
        assertFalse(shows(box, "以后再说"));
        // A forced update hides the dismiss button and the dialog cannot be cancelled.
        assertFalse(shadowOf(update).isCancelable());

        // Updating downloads the package from the stand-in and hands it to the system's installer.
        tap(box, "立即更新");
        // waitForStart returns the intent the activity starts once the download has finished.
        Intent install = waitForStart(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed out through the app's file provider, so the intent must carry the
        // read-URI grant; the mask tests only that flag.
        assertEquals("content://com.ak.jhg.fileprovider/files/update.apk", install.getDataString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Up to date: the stand-in answers null and nothing opens.
        versions.remove(forced);
        versions.remove(versions.get(1));
        // The dialog seen so far; if a new dialog opened, getLatestDialog would return a different
        // object.
        Dialog latest = ShadowDialog.getLatestDialog();
        main = open(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        waitFor("the home feed", () -> shows(screen, "自营商城"));
        // Lets pending work finish before checking that nothing opened.
        settle();
        assertEquals(latest, ShadowDialog.getLatestDialog());
    }

    @Test
    public void copiedTextIsLookedUpAndTheResultOpensItsShopsDetailPage() {
        // The copied text wraps the product title in other words, and the lookup must still find
        // the good.
        ClipboardManager clipboard = copy("快看这个 小米手环8 NFC版 运动心率血氧监测智能手环 好划算");

        MainActivity main = open(MainActivity.class);
        Dialog found = waitForDialog();
        View box = found.getWindow().getDecorView();
        assertTrue(shows(box, "小米手环8 NFC版 运动心率血氧监测智能手环"));
        assertTrue(shows(box, "￥229"));
        // After a lookup the clipboard is overwritten with empty text, which keeps the same text
        // from being looked up again.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(box, "查看详情");
        assertFalse(found.isShowing());
        // The found good reaches the detail page as a serializable GoodsEntity extra under good;
        // tb1001 is the id the server answers for this title.
        Intent detail = assertStarted(main, TaoBaoGoodDetailActivity.class);
        assertEquals("tb1001", ((GoodsEntity) detail.getSerializableExtra("good")).getCommodityId());
    }

    @Test
    public void onlyTextNamingAGoodOpensTheDialogAndEachShopHasItsDetailPage() {
        // A link carrying the item id is enough for a lookup, and this result opens
        // JdGoodDetailActivity instead of the TaoBao page.
        ClipboardManager clipboard = copy("https://item.jd.com/jd2001.html");
        // Built through a controller so that the same activity can be paused and resumed below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog found = waitForDialog();
        tap(found.getWindow().getDecorView(), "查看详情");
        Intent detail = assertStarted(controller.get(), JdGoodDetailActivity.class);
        assertEquals("jd2001", ((GoodsEntity) detail.getSerializableExtra("good")).getCommodityId());

        // Back on the main screen: the emptied clipboard is not looked up again, and a text that
        // names no good opens nothing.
        controller.pause().resume();
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "今天天气不错"));
        controller.pause().resume();
        settle();
        // The same latest dialog means neither resume opened anything; the clipboard ends empty
        // even after the text that names no good.
        assertEquals(found, ShadowDialog.getLatestDialog());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoSecondsQuits() {
        MainActivity main = open(MainActivity.class);
        // The first back press only shows a warning toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // The second press is expected to call System.exit; this manager turns that exit into a
        // SecurityException the test can catch, while checkPermission allows everything else. The
        // previous manager is restored in finally so later tests run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back did not quit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity must also be finishing, so finish runs before the exit call that threw.
        assertTrue(main.isFinishing());
    }
}
