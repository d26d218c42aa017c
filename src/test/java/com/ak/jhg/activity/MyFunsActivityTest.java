/*
 * Tests the fans screen for two seeded accounts: an operator (13800000001) who sees direct and
 * indirect fans, and a member (13800000002) who sees only direct fans, paged twenty at a time. On
 * the way it sorts, searches, opens a fan's detail to set an area through a popup picker, reloads
 * after the screen restarts, and follows a revoked token to login. openFan is the shared step that
 * taps a row and returns the detail screen it starts.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import backend.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A tall screen, so that whole lists are laid out. */
@Config(qualifiers = "h2000dp")
public class MyFunsActivityTest extends AppTest {

    /** Taps the fan's row and opens the detail it starts. */
    static FunsDetailActivity openFan(MyFunsActivity fans, String nickname) {
        tap(fans.getWindow().getDecorView(), nickname);
        return openStarted(fans, FunsDetailActivity.class);
    }

    @Test
    public void anOperatorSeesBothKindsOfFansAndSetsAFansArea() throws Exception {
        signIn("13800000001");
        // A controller is kept so the same activity can later be stopped and restarted.
        ActivityController<MyFunsActivity> screen = Robolectric.buildActivity(MyFunsActivity.class).setup();
        MyFunsActivity fans = screen.get();
        View root = fans.getWindow().getDecorView();
        // The operator has one direct fan and two indirect ones, and no inviter, so the inviter
        // line shows dashes.
        waitFor("the fans", () -> shows(root, "直属粉丝1人") && shows(root, "间接粉丝数2人") && shows(root, "小李"));
        assertEquals("我的推荐人:--", text(fans, R.id.txt_inviter));
        assertTrue(shows(root, "已结算:6.95元") && shows(root, "未结算:9.22元"));

        tap(root, "间接粉丝数2人");
        // Switching to indirect fans replaces the list, so the direct fan's name must disappear.
        waitFor("the indirect fans", () -> rows(fans.findViewById(R.id.rv)) == 2 && !shows(root, "小李"));
        // findViewById on the list returns the name view of its first row.
        TextView firstName = fans.findViewById(R.id.rv).findViewById(R.id.txt_funs_name);
        assertEquals("小张", firstName.getText().toString());
        // The newest-first sort puts the other indirect fan at the top.
        tap(root, "最新");
        waitFor("the newest first", () -> "小赵".equals(((TextView) fans.findViewById(R.id.rv)
                .findViewById(R.id.txt_funs_name)).getText().toString()));
        // Searching by a single character narrows the list to one fan.
        type(fans, R.id.edit_funs_search, "张");
        tap(root, "搜索");
        waitFor("the fans found", () -> rows(fans.findViewById(R.id.rv)) == 1 && shows(root, "小张"));

        FunsDetailActivity detail = openFan(fans, "小张");
        assertEquals("13800000003", text(detail, R.id.txt_phone));
        assertEquals("未设置", text(detail, R.id.txt_location));
        tap(detail.getWindow().getDecorView(), "所在地区");
        View picker = popup();
        tap(picker, "广东省");
        tap(picker, "深圳市");
        tap(picker, "南山区");
        tap(picker, "确定");
        waitFor("the area set", () -> "广东省 深圳市 南山区".equals(text(detail, R.id.txt_location)));
        // The picked district is saved at the server as the user's areaCode.
        assertEquals("440305", server.store().user("10003").areaCode);

        detail.finish();
        // Stopping and restarting makes the screen reload, which returns it to the direct list.
        screen.pause().stop().restart().start().resume();
        // Coming back reloads the direct fans first.
        waitFor("the direct fans again", () -> shows(root, "小李"));
        // The search box still holds 张, which the list's refresh sends: cleared, it finds all.
        fans.findViewById(R.id.img_clear).performClick();
        tap(root, "间接粉丝数2人");
        waitFor("the indirect fans again", () -> shows(root, "小张") && shows(root, "小赵"));
        // The area set earlier is read back from a fresh detail screen.
        assertEquals("广东省 深圳市 南山区", text(openFan(fans, "小张"), R.id.txt_location));
    }

    @Test
    public void aMemberSeesDirectFansOnlyTwentyAPageAndAStaleLoginGoesToLogin() throws Exception {
        String token = signIn("13800000002").get("token").getAsString();
        // Adds 22 fans invited by user 10002 with ids 30000 to 30021, which takes its direct count
        // to 24, two of them seeded before.
        for (int i = 0; i < 22; i++) {
            Account fan = new Account();
            fan.userId = String.valueOf(30000 + i);
            fan.nickname = "新粉" + i;
            fan.avatar = "https://img.shop.example/avatar/" + fan.userId + ".jpg";
            fan.identificationCode = "FAN" + i;
            fan.inviterId = "10002";
            server.store().users.put(fan.userId, fan);
        }
        MyFunsActivity fans = open(MyFunsActivity.class);
        View root = fans.getWindow().getDecorView();
        // The first page holds 20 of the 24 direct fans.
        waitFor("the first page", () -> shows(root, "直属粉丝24人") && rows(fans.findViewById(R.id.rv)) == 20);
        assertEquals(View.GONE, fans.findViewById(R.id.btn_funs_undirect).getVisibility());
        assertEquals("我的推荐人:运营商小王", text(fans, R.id.txt_inviter));
        // The first pull-up loads the last four; the second must add nothing, since the list is
        // complete.
        pullUp(fans.findViewById(R.id.rv));
        waitFor("the second page", () -> rows(fans.findViewById(R.id.rv)) == 24);
        pullUp(fans.findViewById(R.id.rv));
        settle();
        assertEquals(24, rows(fans.findViewById(R.id.rv)));

        // Revoking the token at the server makes the search request fail, and the screen then
        // starts LoginActivity.
        server.store().tokens.remove(token);
        tap(root, "搜索");
        waitForStart(fans, LoginActivity.class);
    }
}
