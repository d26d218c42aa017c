/*
 * Checks the message list for a signed-in user: rows loaded from the server, record times
 * formatted as dates, opening a message that carries a link, pull-to-refresh picking up a message
 * the server created in the meantime, and the redirect to login without a token. Rows are read by
 * position from the RecyclerView's children, which is why every row must be laid out.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A tall screen, so that every message of these lists has its row. */
@Config(qualifiers = "h1200dp")
public class MessageActivityTest extends AppTest {

    /**
     * Reads the type label of the child view at position row; the child index matches the list
     * position only while every row is laid out and the list is not scrolled.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txt_type)).getText().toString();
    }

    @Test
    public void listsTheUsersMessagesAndOpensOneWithALink() throws Exception {
        signIn("13800000002");
        MessageActivity screen = open(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv);
        waitFor("the messages", () -> list.getChildCount() == 3);
        View root = screen.getWindow().getDecorView();
        assertEquals("新粉丝加入", title(list, 0));
        assertTrue(shows(root, "小赵填写了您的邀请码，成为您的粉丝") && shows(root, "小张填写了您的邀请码，成为您的粉丝"));
        // recordTime is stored as a string of seconds; times 1000 gives the milliseconds the row
        // must show with the pattern yyyy-MM-dd HH:mm:ss in the default time zone.
        long fiveDaysAgo = Long.parseLong((String) server.store().messages.get(1).get("recordTime")) * 1000;
        assertTrue(shows(list.getChildAt(1), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fiveDaysAgo))));

        // The first message carries no link, so clicking it starts nothing.
        list.getChildAt(0).performClick();
        assertNull(started(screen));
        tap(root, "官方公告");
        Intent page = assertStarted(screen, WebActivity.class);
        // The message's link reaches WebActivity as its url extra.
        assertEquals("https://h5.shop.example/recommend/summer", page.getStringExtra("url"));
    }

    @Test
    public void refreshingReloadsTheFirstPageAndALoginIsNeeded() throws Exception {
        signIn("13800000002");
        MessageActivity screen = open(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv);
        waitFor("the messages", () -> list.getChildCount() == 3);

        // Meanwhile a new user takes this user's invite code: the server writes a message.
        post(signInElsewhere("13900000041").get("token").getAsString(), "user/setInviter", "inviterCode", "LI0002");
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh reloads the first page, growing it from three rows to four with the new
        // message first.
        waitFor("the new message", () -> list.getChildCount() == 4);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.txt_content)).getText().toString()
                .endsWith("填写了您的邀请码，成为您的粉丝"));
        // The older messages each move down one position.
        assertEquals("官方公告", title(list, 2));

        // With the token emptied the screen toasts and starts LoginActivity instead of loading.
        SharedPreferencesUtil.putData("token", "");
        MessageActivity out = open(MessageActivity.class);
        waitFor("the login screen", () -> "请先登录".equals(toast()));
        assertStarted(out, LoginActivity.class);
    }
}
