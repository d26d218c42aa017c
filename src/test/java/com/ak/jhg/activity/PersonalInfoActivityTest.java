/*
 * Checks that the profile screen edits the nickname, gender, birthday, area and avatar at the
 * backend, redraws its labels and keeps the profile in shared preferences. It also checks that a
 * stale login leads to LoginActivity and that logging out clears what is stored. Dialogs and the
 * area popup are driven through their views, and the popup's content is measured and laid out here
 * so that its lists have rows to tap. The Account taken from the store is read inside waitFor, so
 * each check waits for the backend to change that object.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Account;

public class PersonalInfoActivityTest extends AppTest {

    /** Taps the row of a list that shows this text, and lays the list out again. */
    private static void clickRow(View root, String text) {
        tap(root, text);
        // Picking a row fills the next list, which needs a new layout before its rows can be
        // found.
        layout(root);
    }

    /**
     * Measures at exactly 1080 wide and at most 1800 high, then lays out to the measured height,
     * which gives size to content that was never attached to a window.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    @Test
    public void editsTheProfileAtTheServer() throws Exception {
        signIn("13800000002");
        // A controller rather than open(), so that the screen can be paused and resumed later.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        // The profile starts with the seeded nickname and gender, not verified, and with no area
        // set.
        assertTrue(shows(root, "小李") && shows(root, "女") && shows(root, "未认证") && shows(root, "未设置"));
        Account li = server.store().userByPhone("13800000002");

        screen.findViewById(R.id.lay_nickname).performClick();
        all(dialog(), EditText.class).get(0).setText("李小二");
        tap(dialog(), "确定");
        waitFor("the nickname", () -> "李小二".equals(li.nickname) && "修改昵称成功".equals(toast()));

        screen.findViewById(R.id.lay_gender).performClick();
        tap(dialog(), "男");
        tap(dialog(), "确定");
        // Gender 1 is what the backend stores for the male choice.
        waitFor("the gender", () -> li.gender == 1 && shows(root, "男"));

        screen.findViewById(R.id.lay_birthday).performClick();
        // The year wheel's parent holds the month and day wheels as its second and third children.
        NumberPicker year = all(dialog(), NumberPicker.class).get(0);
        ViewGroup wheels = (ViewGroup) year.getParent();
        year.setValue(1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(7);
        tap(dialog(), "确定");
        waitFor("the birthday", () -> "1990-05-07".equals(li.birthday) && shows(root, "1990-05-07"));
        // The screen redraws its labels when it comes back, and keeps what was picked.
        controller.pause().resume();
        assertTrue(shows(root, "1990-05-07"));

        screen.findViewById(R.id.lay_location).performClick();
        // The area picker is a PopupWindow rather than a dialog, so it is taken from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View area = popup.getContentView();
        layout(area);
        clickRow(area, "浙江省");
        clickRow(area, "宁波市");
        clickRow(area, "江北区");
        tap(area, "确定");
        // The three picks resolve to area code 330205.
        waitFor("the area", () -> "330205".equals(li.areaCode) && shows(root, "浙江省 宁波市 江北区"));
        // The stored userInfo string gains the new district once the profile has been saved.
        waitFor("the stored profile", () -> ((String) SharedPreferencesUtil.getData("userInfo", "")).contains("江北区"));
        controller.pause().resume();
        assertTrue(shows(root, "浙江省 宁波市 江北区"));

        // The area is set once: the picker no longer opens.
        screen.findViewById(R.id.lay_location).performClick();
        assertEquals(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        signIn("13800000002");
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        screen.get().findViewById(R.id.img_head).performClick();
        pickPicture(screen);
        Account li = server.store().userByPhone("13800000002");
        // The new avatar URL lies under the backend's oss/jhg/avatar/ path, and downloading it
        // returns bytes, so the upload reached the server.
        waitFor("the new avatar", () -> li.avatar.startsWith(server.baseUrl() + "oss/jhg/avatar/"));
        waitFor("the answer", () -> "修改头像成功".equals(toast()));
        assertTrue(download(li.avatar).length > 0);
        // The picked picture shows on the screen, which resumed after the picker.
        SimpleDraweeView head = screen.get().findViewById(R.id.img_head);
        // The drawee shows the local picked file rather than the uploaded URL.
        assertTrue(head.getController().toString().contains("uri=file:"));
        waitFor("the stored profile", () -> ((String) SharedPreferencesUtil.getData("userInfo", "")).contains(li.avatar));
    }

    @Test
    public void logsOutAndAStaleLoginLeadsToTheLoginScreen() throws Exception {
        signIn("13800000002");
        // The backend does not accept this token, so the next request is refused.
        SharedPreferencesUtil.putData("token", "stale");
        PersonalInfoActivity screen = open(PersonalInfoActivity.class);
        screen.findViewById(R.id.lay_nickname).performClick();
        all(dialog(), EditText.class).get(0).setText("李小二");
        tap(dialog(), "确定");
        // The refused edit opens LoginActivity with a toast and leaves the nickname at the backend
        // unchanged.
        waitForStart(screen, LoginActivity.class);
        assertEquals("请先登录", toast());
        assertEquals("小李", server.store().userByPhone("13800000002").nickname);

        // Logging out empties both stored strings and finishes the screen.
        tap(screen.getWindow().getDecorView(), "退出登录");
        tap(dialog(), "确定");
        assertEquals("", SharedPreferencesUtil.getData("userInfo", "x"));
        assertEquals("", SharedPreferencesUtil.getData("token", "x"));
        assertTrue(screen.isFinishing());
    }
}
