/*
 * Tests the home tab of MainActivity against the server's store: the banner, the market entries,
 * the goods feed and its pull-to-refresh, and a failed load. openHome grants the permissions,
 * opens MainActivity, waits for both the entries and the feed, and sets the main and screen fields
 * that the tests read afterwards. scrollToGoods and currentPage work on what openHome opened. The
 * screen that each entry opens depends on the user: a guest is sent to LoginActivity, a signed-in
 * buyer reaches its own screens, and an operator is not offered the operator upgrade.
 */
package com.ak.jhg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.activity.ApplyYysActivity;
import com.ak.jhg.activity.BannerRecommendActivity;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MainActivity;
import com.ak.jhg.activity.MessageActivity;
import com.ak.jhg.activity.MyQrCodeActivity;
import com.ak.jhg.activity.SearchGoodsActivity;
import com.ak.jhg.activity.WebActivity;
import com.ak.jhg.activity.ZiyingActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.entity.GoodsEntity;

import backend.Goods;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeFragmentTest extends AppTest {

    private MainActivity main;
    private View screen;

    /** The first tab of the main screen, as StartActivity opens it, with its page loaded. */
    private void openHome() {
        // The grants are made before opening, so the screen finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = open(MainActivity.class);
        // main and screen are replaced on each call; the wait below needs more than 4 feed items
        // because the feed holds 4 fixed rows when nothing loads, as the failure test shows.
        screen = main.getWindow().getDecorView();
        // The entries and the goods feed come by two requests that may answer in either order.
        waitFor("the home page", () -> shows(screen, "自营商城")
                && ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount() > 4);
    }

    /** The user scrolls the feed down to its goods. */
    private void scrollToGoods() {
        ((RecyclerView) main.findViewById(R.id.rv)).scrollBy(0, 400);
        // Idling the main looper lets the scroll's layout pass run before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown banner page: the pager's child at its scroll position. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page counts as current when its left edge equals the pager's scroll offset; if no
            // child matches, the test fails rather than clicking a page that is off screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page shows");
    }

    @Test
    public void theHomeTabShowsTheStandInsPageAndEachEntryOpensItsScreen() {
        openHome();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        // The pager holds one page per banner in the store's data, so its count follows that
        // array's size.
        assertEquals(server.store().data.getAsJsonArray("banners").size(), banner.getAdapter().getCount());
        assertTrue(shows(screen, "淘宝") && shows(screen, "京东") && shows(screen, "拼多多"));
        assertTrue(main.findViewById(R.id.img_new_person_prize).isShown());
        assertTrue(main.findViewById(R.id.img_zero_buy).isShown());

        // The feed: the goods that sell best, first.
        scrollToGoods();
        assertTrue(shows(screen, "抽纸 3层100抽 24包整箱"));
        assertTrue(shows(screen, "￥23.9"));
        assertTrue(shows(screen, "赠￥2.39"));
        assertTrue(shows(screen, "新疆阿克苏冰糖心苹果 5斤装"));
        tap(screen, "抽纸 3层100抽 24包整箱");
        Intent detail = assertStarted(main, PddGoodDetailActivity.class);
        assertEquals("pdd3003", ((GoodsEntity) detail.getSerializableExtra("good")).getCommodityId());

        ((RecyclerView) main.findViewById(R.id.rv)).scrollBy(0, -400);
        // The feed was scrolled back up so that the banner is in view before its page is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(banner).performClick();
        Intent recommend = assertStarted(main, BannerRecommendActivity.class);
        assertEquals("https://h5.shop.example/recommend/summer", recommend.getStringExtra("type"));
        // The third banner page (index 2) has no target, so clicking it starts nothing.
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        currentPage(banner).performClick();
        assertNull(started(main));

        click(main.findViewById(R.id.lay_search));
        assertStarted(main, SearchGoodsActivity.class);
        click(main.findViewById(R.id.lay_rw));
        assertStarted(main, MessageActivity.class);
        click(main.findViewById(R.id.lay_qr_info));
        // For a guest, lay_qr_info leads to LoginActivity; once signed in it opens
        // MyQrCodeActivity, as the next test checks.
        assertStarted(main, LoginActivity.class);
    }

    @Test
    public void aBuyerSeesNoNewUserOfferAndATumamaMemberIsOfferedTheOperatorUpgrade() throws Exception {
        signIn("13800000002");
        openHome();
        // A signed-in buyer has the new-user prize hidden, while the zero-buy entry stays.
        assertFalse(main.findViewById(R.id.img_new_person_prize).isShown());
        assertTrue(main.findViewById(R.id.img_zero_buy).isShown());
        click(main.findViewById(R.id.lay_qr_info));
        assertStarted(main, MyQrCodeActivity.class);
        scrollToGoods();
        click(main.findViewById(R.id.txtTumama));
        assertStarted(main, ApplyYysActivity.class);

        // An operator already (esYunyingshang 2) is not offered it.
        signIn("13800000001");
        openHome();
        scrollToGoods();
        assertTrue(shows(screen, "抽纸 3层100抽 24包整箱"));
        assertFalse(shows(screen, "升级运营商"));
    }

    @Test
    public void theMarketTilesNeedALoginThenOpenTheirShops() throws Exception {
        openHome();
        tap(screen, "自营商城");
        assertStarted(main, LoginActivity.class);

        signIn("13800000002");
        tap(screen, "自营商城");
        assertStarted(main, ZiyingActivity.class);
        tap(screen, "拼多多");
        // 拼多多 opens its site inside WebActivity, while 京东 goes out through a plain ACTION_VIEW
        // intent with the JD address.
        assertEquals("https://mobile.yangkeduo.com", assertStarted(main, WebActivity.class).getStringExtra("url"));
        tap(screen, "京东");
        Intent jd = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jd.getAction());
        assertEquals("https://m.jd.com", jd.getDataString());
        // Taobao needs the user's Taobao authorisation first: its hint shows and nothing opens.
        tap(screen, "淘宝");
        assertEquals("请先完成淘宝授权", toast());
        assertNull(started(main));
    }

    @Test
    public void pullingDownReloadsWhatTheStandInHoldsNow() {
        openHome();
        Goods hit = new Goods();
        hit.id = "pdd3999";
        hit.mall = "pinduoduo";
        hit.title = "爆款 保温饭盒";
        hit.shop = "厨房好物店";
        hit.img = "https://img.shop.example/goods/pdd3999.jpg";
        hit.price = 39.9;
        hit.sales = 990000;
        hit.rate = 10;
        // The feed lists the best-selling goods first, so 990000 sales put this good at the top
        // after the reload.
        server.store().goods.put(hit.id, hit);
        // The store starts with three banners, so removing index 2 leaves the 2 pages awaited
        // below.
        server.store().data.getAsJsonArray("banners").remove(2);

        pullDown(main.findViewById(R.id.rv));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        waitFor("the reloaded banner", () -> banner.getAdapter().getCount() == 2);
        scrollToGoods();
        waitFor("the new good first", () -> shows(screen, "爆款 保温饭盒"));
        // A second of idle time lets the refresh header finish, so its 正在刷新... text must be gone
        // by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shows(screen, "正在刷新..."));
    }

    @Test
    public void withoutTheServerTheHomeTellsTheFailureAndShowsOnlyItsFixedRows() {
        // With the server stopped, both home requests fail.
        server.stop();
        main = open(MainActivity.class);
        waitFor("the failure toast", () -> "网络连接失败，请稍后重试".equals(toast()));
        // Only the 4 fixed rows remain, and the banner is hidden.
        assertEquals(4, rows(main.findViewById(R.id.rv)));
        assertFalse(main.findViewById(R.id.xbanner).isShown());
    }
}
