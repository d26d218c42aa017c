/*
 * Searches goods from SearchGoodsActivity and lists the matches in GoodsListActivity. The first
 * test follows one keyword through the history, the Taobao and JD tabs, price and sales sorting,
 * the layout switch and a detail page. The second covers a blank search and the history's limit
 * and order. The third adds 22 goods of its own to check paging, the coupon, Tmall and price
 * filters, and how long those filters last.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.utils.SearchHistoryUtils;

import backend.Goods;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** SearchGoodsActivity and GoodsListActivity against the stand-in's goods. */
@Config(qualifiers = "h2000dp")
public class GoodsSearchTest extends GoodsAppTest {

    @Test
    public void aSearchIsKeptInTheHistoryAndListsEachShopsMatchingGoodsSorted() {
        SearchGoodsActivity search = open(SearchGoodsActivity.class);
        View root = search.getWindow().getDecorView();
        waitFor("the hot keys", () -> shows(root, "空气炸锅") && shows(root, "洗衣凝珠"));

        ((EditText) search.findViewById(R.id.edit_search)).setText(" 旗舰店 ");
        tap(root, "搜索");
        assertTrue(shows(search.findViewById(R.id.tagcontainerLayout), "旗舰店"));
        Intent results = assertStarted(search, GoodsListActivity.class);
        assertEquals("旗舰店", results.getStringExtra("search"));

        GoodsListActivity list = open(GoodsListActivity.class, results);
        RecyclerView rv = list.findViewById(R.id.rv);
        // The list opens on Taobao, where 7 goods match the keyword.
        waitFor("the Taobao flagship goods", () -> titles(rv).size() == 7);
        assertTrue(titles(rv).contains("美的 空气炸锅 家用大容量5.5L 无油烟"));
        assertFalse(titles(rv).contains("纯棉短袖T恤男 夏季宽松圆领打底衫"));

        View lroot = list.getWindow().getDecorView();
        // The first tap on price sorts cheapest first; the second tap sorts dearest first.
        tap(lroot, "价格");
        waitFor("cheapest first", () -> titles(rv).get(0).equals("舒肤佳 沐浴露 纯白清香型 1L"));
        assertEquals("华为 MatePad 11.5 平板电脑 8GB+128GB", titles(rv).get(6));
        tap(lroot, "价格");
        waitFor("dearest first", () -> titles(rv).get(0).equals("华为 MatePad 11.5 平板电脑 8GB+128GB"));
        list.findViewById(R.id.img_switch).performClick();
        // After the switch, a row spans the whole list width and the price order stays.
        waitFor("one good a row", () -> rv.getChildAt(0).getWidth() == rv.getWidth()
                && titles(rv).get(0).equals("华为 MatePad 11.5 平板电脑 8GB+128GB"));

        tap(lroot, "京东");
        // Changing the shop keeps the keyword and the dearest-first order, giving JD's 6 matches.
        waitFor("the JD flagship goods, dearest first", () -> titles(rv).size() == 6
                && titles(rv).get(0).equals("小米 Redmi Note 13 5G手机 8GB+256GB")
                && titles(rv).get(5).equals("三只松鼠 手撕面包 1000g 整箱"));
        tap(lroot, "销量");
        // The sales sort puts the least-sold good first.
        waitFor("the least sold first", () -> titles(rv).get(0).equals("百雀羚 男士控油洗面奶 120g"));

        pauseBetweenTaps();
        tap(lroot, "小米 Redmi Note 13 5G手机 8GB+256GB");
        Intent detail = assertStarted(list, JdGoodDetailActivity.class);
        assertEquals("jd2001", ((GoodsEntity) detail.getSerializableExtra("good")).getCommodityId());
    }

    @Test
    public void aBlankSearchIsRefusedAndTheHistoryKeepsTheFiveLatestFirst() {
        SearchGoodsActivity search = open(SearchGoodsActivity.class);
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.edit_search);
        box.setText("   ");
        tap(root, "搜索");
        assertEquals("请输入查询的内容", toast());
        assertNull(started(search));
        // A refused search adds nothing, so the history section stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.lay_zj).getVisibility());

        // A repeated keyword moves to the front instead of being added again, and only five are
        // kept. After 大米 the history is 大米 苹果 牛奶 耳机 手机; the second 耳机 makes it 耳机 大米 苹果 牛奶 手机;
        // then 坚果 pushes 手机 out.
        for (String key : new String[]{"手机", "耳机", "牛奶", "苹果", "大米", "耳机", "坚果"}) {
            pauseBetweenTaps();
            box.setText(key);
            tap(root, "搜索");
        }
        assertEquals(Arrays.asList("坚果", "耳机", "大米", "苹果", "牛奶"), SearchHistoryUtils.getSearchHistory(search));
        View history = search.findViewById(R.id.tagcontainerLayout);
        assertTrue(shows(history, "牛奶") && !shows(history, "手机"));

        shadowOf(search).clearNextStartedActivities();
        pauseBetweenTaps();
        // Tapping a kept search runs it again and moves it to the front.
        tap(history, "苹果");
        assertEquals("苹果", shadowOf(search).getNextStartedActivity().getStringExtra("search"));
        assertEquals("苹果", SearchHistoryUtils.getSearchHistory(search).get(0));

        search.findViewById(R.id.img_delete).performClick();
        assertFalse(shows(history, "苹果"));
        // A fresh screen also hides the section, so the clearing lasts beyond this screen.
        search = open(SearchGoodsActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.lay_zj).getVisibility());
    }

    @Test
    public void resultsPageOnPullingUpAndFollowTheCouponAndTmallFilters() {
        for (int i = 1; i <= 22; i++) {
            Goods g = new Goods();
            g.id = "tb" + (9000 + i);
            g.mall = "taobao";
            g.title = "保温杯 款" + i;
            g.shop = "杯子小店";
            g.img = "https://img.shop.example/goods/cup.jpg";
            g.price = 30 + i;
            // Every even i has a coupon, so 11 of the 22 goods do. Only i 1 to 3 are Tmall, and of
            // those only 2 has a coupon, which is why the combined filter leaves 保温杯 款2.
            g.coupon = i % 2 == 0 ? 5 : 0;
            g.rate = 10;
            g.tmall = i <= 3;
            server.store().goods.put(g.id, g);
        }
        Intent results = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("search", "保温杯");
        GoodsListActivity list = open(GoodsListActivity.class, results);
        View root = list.getWindow().getDecorView();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor("the first page", () -> rows(rv) == 20);
        pullUp(rv);
        waitFor("the second page", () -> rows(rv) == 22);
        // A third pull finds nothing more, so after its answer the list still holds 22 rows.
        pullUp(rv);
        waitForAnswer(list);
        assertEquals(22, rows(rv));

        tap(root, "只看有券商品");
        waitFor("only goods with a coupon", () -> rows(rv) == 11);
        tap(root, "筛选");
        View pop = popup();
        tap(pop, "天猫");
        tap(pop, "确定");
        waitFor("only Tmall goods with a coupon", () -> titles(rv).equals(Arrays.asList("保温杯 款2")));
        tap(root, "筛选");
        pop = popup();
        // Tapping 天猫 again turns that filter off, which brings back the 11 coupon goods.
        tap(pop, "天猫");
        tap(pop, "确定");
        waitFor("all goods with a coupon again", () -> rows(rv) == 11);
        tap(root, "筛选");
        pop = popup();
        ((EditText) pop.findViewById(R.id.edit_low)).setText("1");
        ((EditText) pop.findViewById(R.id.edit_high)).setText("99999999999");
        tap(pop, "确定");
        // 99999999999 is past the int maximum of 2147483647, so the high price is cleared and the
        // list keeps its 11 rows.
        assertEquals("a price past the int range is refused", "", ((EditText) pop.findViewById(R.id.edit_high)).getText().toString());
        assertEquals(11, rows(rv));

        // The filters stay for the next search, until the list is closed.
        GoodsListActivity kept = open(GoodsListActivity.class, results);
        RecyclerView again = kept.findViewById(R.id.rv);
        waitFor("the kept coupon filter", () -> rows(again) == 11);
        settle();
        assertEquals(11, rows(again));
        // Closing with 返回 is what drops the kept filters: the list opened after it shows a full
        // page of 20.
        tap(kept.getWindow().getDecorView(), "返回");
        RecyclerView fresh = open(GoodsListActivity.class, results).findViewById(R.id.rv);
        waitFor("no filter after closing", () -> rows(fresh) == 20);
        // The results intent itself takes the new keyword, and a search with no match shows the
        // empty label.
        View nothing = Robolectric.buildActivity(GoodsListActivity.class, results.putExtra("search", "没有这种东西"))
                .setup().get().getWindow().getDecorView();
        waitFor("nothing found", () -> shows(nothing, "暂无商品"));
    }
}
