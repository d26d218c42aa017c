/*
 * Tests paging, the empty state and a lost login on the wallet records screen. Twenty withdrawals
 * are added to the store for user 10002, one minute apart. Together with the records that user
 * already has, the first page holds 20, the first pull-up brings the last 3 to reach 23, and a
 * second pull-up adds none. A user with no records sees lay_nodata instead of lay_list. Once that
 * user's token is removed from the store, the screen starts LoginActivity.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SzDetailActivityTest extends AppTest {

    @Test
    public void recordsComeTwentyAPageUntilTheLastAndAnEmptyWalletSaysSo() throws Exception {
        signIn("13800000002");
        for (int i = 0; i < 20; i++) {
            Map<String, Object> withdrawal = new HashMap<>();
            withdrawal.put("userId", "10002");
            withdrawal.put("amount", 1.0);
            withdrawal.put("account", "li@alipay.example");
            // Each record is a minute older than the one before, for i from 0 to 19.
            withdrawal.put("time", System.currentTimeMillis() - i * 60000L);
            server.store().withdrawals.add(withdrawal);
        }
        SzDetailActivity records = open(SzDetailActivity.class);
        RecyclerView list = records.findViewById(R.id.rv);
        waitFor("the first page", () -> rows(list) == 20);
        pullUp(list);
        waitFor("the second page", () -> rows(list) == 23);
        pullUp(list);
        // settle lets any request from the second pull-up finish, so the unchanged 23 shows that
        // no further page was added.
        settle();
        assertEquals(23, rows(list));

        String token = signIn("13900000009").get("token").getAsString();
        SzDetailActivity empty = open(SzDetailActivity.class);
        waitFor("the empty wallet", () -> empty.findViewById(R.id.lay_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.lay_list).getVisibility());

        server.store().tokens.remove(token);
        SzDetailActivity stale = open(SzDetailActivity.class);
        waitForStart(stale, LoginActivity.class);
    }
}
