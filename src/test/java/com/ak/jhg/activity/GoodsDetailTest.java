/*
 * Covers the detail pages of Taobao, JD and Pinduoduo goods. detail builds the intent a list would
 * send, holding the good parsed from the backend's commodity JSON, and marked reads the favourite
 * icon. The Taobao test runs favouriting, the authorisation through WebActivity and the purchase
 * that follows. The second test checks the JD and Pinduoduo buy links and the share text, and the
 * third covers a user who is not signed in and a missing WeChat app.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.JdGoodDetailActivity;
import com.ak.jhg.activity.web.PddGoodDetailActivity;
import com.ak.jhg.activity.web.TaoBaoGoodDetailActivity;
import com.ak.jhg.api.Config;
import com.ak.jhg.entity.GoodsEntity;
import com.ak.jhg.entity.UserInfo;
import com.ak.jhg.utils.GsonUtils;
import com.ak.jhg.utils.SharedPreferencesUtil;
import com.ak.jhg.wxapi.WeChatApp;

import backend.Account;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The goods detail pages of the three shops. */
public class GoodsDetailTest extends GoodsAppTest {

    @Test
    public void aTaobaoGoodIsMarkedAuthorisedAndBoughtInTheShopsApp() throws Exception {
        String userId = signIn("13900000009").getAsJsonObject("user").get("userId").getAsString();
        Intent intent = detail(TaoBaoGoodDetailActivity.class, "tb1001");
        TaoBaoGoodDetailActivity page = open(TaoBaoGoodDetailActivity.class, intent);
        View root = page.getWindow().getDecorView();
        // The buy button carries one price and the page shows the other: 229 and 249 for tb1001.
        assertTrue(shows(root, "￥229购买") && shows(root, "￥249"));

        page.findViewById(R.id.laySc).performClick();
        Account user = server.store().user(userId);
        // The icon changes only after the backend has stored the favourite. A second page for the
        // same good also shows it marked, so the mark does not depend on the page that set it.
        waitFor("the favourite", () -> marked(page));
        assertTrue(user.favourites.containsKey("tb1001"));
        TaoBaoGoodDetailActivity again = open(TaoBaoGoodDetailActivity.class, intent);
        waitFor("the favourite on opening again", () -> marked(again));

        // Without a Taobao relation id, the buy button asks for authorisation, and confirming
        // starts the web screen on Config.TB_AUTH_URL.
        tap(root, "￥229购买");
        View dialog = dialog();
        assertTrue(shows(dialog, "需要淘宝授权，是否前往授权？"));
        tap(dialog, "确定");
        Intent auth = shadowOf(page).getNextStartedActivity();
        assertEquals(Config.TB_AUTH_URL, auth.getStringExtra("url"));

        // Taobao's sign-in page ends on the success page with the code.
        WebActivity web = open(WebActivity.class, auth);
        WebView webView = web.findViewById(R.id.webView);
        // When the success page with a code finishes loading, the web screen sends the code, the
        // relation id is stored in the account and in the cached profile, and the screen closes.
        shadowOf(webView).getWebViewClient().onPageFinished(webView,
                "https://h5.shop.example/taobao/auth/success?code=TB42&state=1");
        waitFor("the stored authorisation", web::isFinishing);
        assertNotNull(user.tbRelationId);
        UserInfo stored = GsonUtils.fromJson((String) SharedPreferencesUtil.getData("userInfo", ""), UserInfo.class);
        assertEquals(user.tbRelationId, stored.getPids().getTbRelationId());

        // Now that the user is authorised, buying leaves the app through a view intent whose link
        // carries the user's relation id.
        tap(root, "￥229购买");
        Intent shop = waitForStart(page);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://uland.shop.example/taobao/tb1001?relationId=" + user.tbRelationId, shop.getDataString());
    }

    @Test
    public void jdAndPinduoduoGoodsAreBoughtAndSharedWithTheUsersOwnLinks() throws Exception {
        signIn("13800000002");
        JdGoodDetailActivity jd = open(JdGoodDetailActivity.class, detail(JdGoodDetailActivity.class, "jd2001"));
        View root = jd.getWindow().getDecorView();
        // A member of the tumama organisation sees what the purchase saves: 1399 - 1299 + 46.76.
        assertTrue(shows(root, "购买") && shows(root, "省146.76"));
        tap(root, "购买");
        Intent shop = waitForStart(jd);
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The JD link carries a pid built from the user id, here jd_10002.
        assertEquals("https://union-click.shop.example/jingdong/jd2001?pid=jd_10002", shop.getDataString());

        // Sharing the picture copies the text with the user's link, for WeChat.
        WeChatApp.install();
        JdGoodDetailActivity share = open(JdGoodDetailActivity.class, detail(JdGoodDetailActivity.class, "jd2003"));
        tap(share.getWindow().getDecorView(), "分享");
        pauseBetweenTaps();
        popup().findViewById(R.id.img2).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor("the share text", clipboard::hasPrimaryClip);
        // The copied text gives the title, the original price, the price after the coupon and the
        // user's JD link, one per line.
        assertEquals("美的 电饭煲 4L家用智能预约\n[原价]:299元\n[券后]:259\n点击打开JD链接：https://union-click.shop.example/jingdong/jd2003?pid=jd_10002",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Then the good's picture, downloaded from the stand-in, goes through WeChat's SDK to WeChat.
        assertEquals("com.tencent.mm", waitForStart(share).getComponent().getPackageName());

        PddGoodDetailActivity pdd = open(PddGoodDetailActivity.class, detail(PddGoodDetailActivity.class, "pdd3002"));
        tap(pdd.getWindow().getDecorView(), "购买");
        // Pinduoduo's buy link opens in the app's own web screen rather than through a view
        // intent.
        Intent web = waitForStart(pdd, WebActivity.class);
        assertEquals("https://mobile.shop.example/pinduoduo/pdd3002?pid=pdd_10002", web.getStringExtra("url"));
    }

    @Test
    public void withoutSignInMarkingAndBuyingSendToLoginAndSharingNeedsWeChat() throws Exception {
        PddGoodDetailActivity page = open(PddGoodDetailActivity.class, detail(PddGoodDetailActivity.class, "pdd3001"));
        View root = page.getWindow().getDecorView();
        assertTrue(shows(root, "￥119购买") && shows(root, "￥129"));
        page.findViewById(R.id.laySc).performClick();
        // Favouriting and buying both need a signed-in user, and each sends to the login screen.
        assertEquals("请先登录", toast());
        assertStarted(page, LoginActivity.class);
        tap(root, "￥119购买");
        assertStarted(page, LoginActivity.class);

        tap(root, "分享");
        popup().findViewById(R.id.img2).performClick();
        assertEquals("检测到您还未安装微信客户端,请先安装微信", toast());
        // With no WeChat client installed, the share stops at the toast and starts nothing.
        assertNull(started(page));
    }

    /** The intent a goods list gives the detail page: the good as the stand-in lists it. */
    Intent detail(Class<? extends Activity> page, String id) throws Exception {
        // The good comes from the backend's getCommodityInfo answer and is passed in the good
        // extra, as a list would pass it.
        GoodsEntity good = GsonUtils.fromJson(goodJson(id), GoodsEntity.class);
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("good", good);
    }

    static boolean marked(Activity page) {
        View sc = page.findViewById(R.id.img_sc);
        // The favourite state shows only as the icon's background resource, so it is compared with
        // icon_have_sc.
        return shadowOf(sc.getBackground()).getCreatedFromResId() == R.mipmap.icon_have_sc;
    }
}
