/*
 * Covers the BybActivity goods list, BannerRecommendActivity and HomeMarketTbActivity against the
 * backend's seeded goods. The list is opened with a ClassEntity extra naming the class, and
 * paging, the brand and mall popups and the search box all reload the same RecyclerView, which is
 * checked through its titles. The two web pages run without a browser: the test calls the bridge
 * handler and the WebViewClient's onPageFinished itself. It then checks which activity or link
 * each of them starts.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.HomeMarketTbActivity;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.entity.ClassEntity;
import com.ak.jhg.entity.GoodsEntity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The subsidy list (BybActivity), the banner's recommendation page and the Taobao market page. */
@Config(qualifiers = "h2000dp")
public class SpecialListsTest extends GoodsAppTest {

    /** The subsidy list of the class, as a class of the home page opens it. */
    private static BybActivity openSubsidies(String className) {
        // Only the class name is set on the entity, and the list loads its goods by that name.
        ClassEntity entity = new ClassEntity();
        entity.setClassName(className);
        return open(BybActivity.class, new Intent(RuntimeEnvironment.getApplication(), BybActivity.class)
                .putExtra("classEntity", entity));
    }

    @Test
    public void theSubsidyListOfAClassPagesAndNarrowsByBrandAndShop() {
        BybActivity page = openSubsidies("手机");
        View root = page.getWindow().getDecorView();
        RecyclerView rv = page.findViewById(R.id.rv);
        // Five rows on the first page and one more after pulling up make six goods for this class.
        waitFor("the first page of phones and digital goods", () -> rows(rv) == 5);
        pullUp(rv);
        waitFor("the second page", () -> rows(rv) == 6);

        tap(root, "品牌");
        tap(popup(), "华为");
        // The brand pick narrows the list to these three goods, in this order.
        waitFor("the Huawei goods", () -> titles(rv).equals(Arrays.asList("华为 MatePad 11.5 平板电脑 8GB+128GB",
                "华为 FreeBuds 5i 真无线降噪蓝牙耳机", "华为 手环9 智能运动心率监测")));
        tap(root, "商城");
        tap(popup(), "京东");
        // The mall filter combines with the brand, leaving a single good, and both labels show
        // what was picked.
        waitFor("the Huawei goods of JD", () -> titles(rv).equals(Arrays.asList("华为 FreeBuds 5i 真无线降噪蓝牙耳机")));
        assertTrue(shows(root, "华为") && shows(root, "京东"));

        tap(root, "华为 FreeBuds 5i 真无线降噪蓝牙耳机");
        // The good starts JdGoodDetailActivity with its GoodsEntity as a Serializable extra.
        Intent detail = assertStarted(page, JdGoodDetailActivity.class);
        assertEquals("jd2002", ((GoodsEntity) detail.getSerializableExtra("good")).getCommodityId());
    }

    @Test
    public void theSubsidySearchNeedsAKeyAndFindsNothingForAnUnknownOne() {
        BybActivity page = openSubsidies("坚果");
        View root = page.getWindow().getDecorView();
        RecyclerView rv = page.findViewById(R.id.rv);
        waitFor("the nuts", () -> titles(rv).equals(Arrays.asList("三只松鼠 每日坚果 750g/30袋 混合果仁")));
        EditText key = page.findViewById(R.id.edit_search);
        key.setText("");
        tap(root, "搜索");
        // An empty key is refused by a toast.
        assertEquals("请输入需要查询的商品", toast());
        key.setText("拖拉机");
        tap(root, "搜索");
        // An unknown key empties the list rather than keeping the earlier rows.
        waitFor("nothing", () -> rows(rv) == 0);
    }

    @Test
    public void theBannerPageOpensTheGoodsItsBridgeNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerRecommendActivity.class)
                .putExtra("type", "https://h5.shop.example/recommend/summer");
        BannerRecommendActivity page = open(BannerRecommendActivity.class, intent);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://h5.shop.example/recommend/summer", shadowOf(web).getLastLoadedUrl());
        // The bridge registered under WebViewJavascriptBridge lets the test call a handler the way
        // the page script would.
        BridgeWebView.PageBridge bridge = (BridgeWebView.PageBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");

        // A known id with its mall opens TaoBaoGoodDetailActivity with the store's good.
        bridge.callHandler("toGoodsDetail", "{\"cid\":\"tb1006\",\"mall\":\"tmall\"}", "1");
        Intent detail = waitForStart(page, TaoBaoGoodDetailActivity.class);
        assertEquals("美的 空气炸锅 家用大容量5.5L 无油烟", ((GoodsEntity) detail.getSerializableExtra("good")).getTitle());

        // An id the store does not know starts nothing; settle lets any answer arrive before the
        // check.
        bridge.callHandler("toGoodsDetail", "{\"cid\":\"jd9999\",\"mall\":\"jingdong\"}", "2");
        settle();
        assertNull(started(page));
    }

    @Test
    public void theMarketPageSellsTheTaobaoGoodItsPageShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeMarketTbActivity.class)
                .putExtra("url", "https://h5.m.taobao.com/");
        HomeMarketTbActivity page = open(HomeMarketTbActivity.class, intent);
        WebView web = page.findViewById(R.id.webView);
        View bottom = page.findViewById(R.id.bottomView);
        // The bottom bar stays hidden on a page that is not an item page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.m.taobao.com/");
        assertEquals(View.GONE, bottom.getVisibility());

        signIn("13900000009");
        // The item page's id parameter 1006 leads to goods tb1006, whose two prices fill the
        // bottom bar.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://detail.m.tmall.com/item.htm?id=1006&spm=a1");
        View root = page.getWindow().getDecorView();
        waitFor("the good's price", () -> shows(root, "￥299购买") && shows(root, "￥399"));
        // Without a tbRelationId on the user, buying starts nothing.
        tap(root, "￥299购买");
        settle();
        assertNull("no link before the Taobao authorisation", started(page));

        // Once the relation id is set, buying opens a link that carries the goods id and
        // relationId=R1.
        server.store().userByPhone("13900000009").tbRelationId = "R1";
        tap(root, "￥299购买");
        assertEquals("https://uland.shop.example/taobao/tb1006?relationId=R1", waitForStart(page).getDataString());
        // A page whose address ends with the item number buys at once.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://detail.m.tmall.com/item.htm?id=1001");
        assertEquals("https://uland.shop.example/taobao/tb1001?relationId=R1", waitForStart(page).getDataString());
    }
}
