/*
 * Covers MyScActivity, the favourites list. favour signs a phone in and puts goods into its
 * account's favourites in the form the detail pages send. The tests check the newest-first order,
 * opening a detail, deleting chosen or all entries in edit mode, paging, and the redirect to
 * login. The tall screen qualifier lets the list lay out every row, which titles needs because it
 * reads the list's child views.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.google.gson.Gson;

import backend.Account;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** MyScActivity, the user's favourites. */
@Config(qualifiers = "h2000dp")
public class FavouritesTest extends GoodsAppTest {

    @Test
    public void theFavouritesOpenTheirDetailAndTheChosenOnesAreDeleted() throws Exception {
        Account user = favour("13900000009", "tb1001", "jd2001", "pdd3001");
        MyScActivity page = open(MyScActivity.class);
        View root = page.getWindow().getDecorView();
        RecyclerView rv = page.findViewById(R.id.rv);
        // The goods were favoured in the order tb1001, jd2001, pdd3001. Newest first therefore
        // puts pdd3001's title on top and jd2001's in the middle.
        waitFor("the favourites, newest first", () -> titles(rv).equals(Arrays.asList("小米 充电宝 20000毫安 快充版",
                "小米 Redmi Note 13 5G手机 8GB+256GB", "小米手环8 NFC版 运动心率血氧监测智能手环")));

        tap(root, "小米 Redmi Note 13 5G手机 8GB+256GB");
        Intent detail = assertStarted(page, JdGoodDetailActivity.class);
        assertEquals("jd2001", ((GoodsEntity) detail.getSerializableExtra("good")).getCommodityId());

        // In edit mode, tapping a row selects it instead of opening it. After the two selected
        // rows are deleted, the account keeps only jd2001 and the button reads 编辑 again.
        tap(root, "编辑");
        tap(root, "小米 充电宝 20000毫安 快充版");
        tap(root, "小米手环8 NFC版 运动心率血氧监测智能手环");
        tap(root, "删除");
        tap(dialog(), "确定");
        waitFor("the one left", () -> titles(rv).equals(Arrays.asList("小米 Redmi Note 13 5G手机 8GB+256GB")));
        assertEquals(Arrays.asList("jd2001"), Arrays.asList(user.favourites.keySet().toArray()));
        assertTrue(shows(root, "编辑"));
    }

    @Test
    public void theListPagesAndDeletingNeedsAChoiceThenSelectAllEmptiesIt() throws Exception {
        Account user = favour("13900000009");
        for (int i = 0; i < 23; i++) {
            // Each copy of tb1002 has every occurrence of its id replaced, so the 23 entries have
            // distinct keys.
            user.favourites.put("fav" + i, new Gson().fromJson(goodJson("tb1002").replace("tb1002", "fav" + i), Map.class));
        }
        MyScActivity page = open(MyScActivity.class);
        View root = page.getWindow().getDecorView();
        RecyclerView rv = page.findViewById(R.id.rv);
        // A page holds 20 rows, so pulling up loads the last 3.
        waitFor("the first page", () -> rows(rv) == 20);
        pullUp(rv);
        waitFor("the second page", () -> rows(rv) == 23);

        tap(root, "编辑");
        tap(root, "删除");
        // Deleting with nothing selected stops at a toast, before any confirm dialog.
        assertEquals("请至少一个选择需要删除的藏品", toast());
        tap(root, "全选");
        tap(root, "删除");
        tap(dialog(), "确定");
        waitFor("no favourites", () -> shows(root, "暂无收藏"));
        assertTrue(user.favourites.isEmpty());
    }

    @Test
    public void withoutSignInTheListSendsToLogin() {
        MyScActivity page = open(MyScActivity.class);
        waitForStart(page, LoginActivity.class);
        assertEquals("请先登录", toast());
    }

    /** Signs the phone in and stores the goods as its favourites, as the detail pages send them. */
    @SuppressWarnings("unchecked")
    Account favour(String phone, String... ids) throws Exception {
        // The user id from the sign-in answer picks the account in the backend's store.
        Account user = server.store().user(signIn(phone).getAsJsonObject("user").get("userId").getAsString());
        for (String id : ids) {
            user.favourites.put(id, new Gson().fromJson(goodJson(id), Map.class));
        }
        return user;
    }
}
