/*
 * Walks a buyer through the own-shop flow, from the goods list and a good's detail to the option
 * dialog, order confirmation and the payment answers, checking both screens and the backend store.
 * Orders placed from the screen are read back through last(), the final entry of the store's order
 * list, so each check relies on the order just placed being appended last. Payment is completed in
 * two steps: the test marks the order paid in the store, then delivers a WeChat response through
 * WeChatApp.answerPayment. The paging test fills the store with twenty extra goods before opening
 * the list.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.ZiyingGoodDetailActivity;
import com.ak.jhg.wxapi.WXPayEntryActivity;
import com.ak.jhg.wxapi.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import backend.Goods;
import backend.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OwnShopTest extends ShopTestBase {

    @Test
    public void aGoodIsBoughtInTheChosenOptionAndAmountAndWeChatsAnswerShowsItPaid() throws Exception {
        signIn("13900000011");
        address("王五");

        ZiyingActivity shop = open(ZiyingActivity.class);
        View list = shop.getWindow().getDecorView();
        waitFor("the own-shop goods", () -> shows(list, "有机富硒大米 真空装") && shows(list, "￥59"));
        RecyclerView goods = shop.findViewById(R.id.rv);
        assertEquals(4, rows(goods));
        goods.getChildAt(0).findViewById(R.id.lay_item).performClick();

        ZiyingGoodDetailActivity detail = openStarted(shop, ZiyingGoodDetailActivity.class);
        RecyclerView images = detail.findViewById(R.id.rv);
        // Three rows are the banner row plus the detail images; the looper is idled so that the
        // banner builds its pager before its pages are counted.
        waitFor("banner and detail images", () -> rows(images) == 3);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = images.getChildAt(0).findViewById(R.id.xbanner);
        // The banner's first child is its ViewPager, holding two pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertTrue(shows(detail.getWindow().getDecorView(), "￥59购买"));

        detail.findViewById(R.id.lay_buy).performClick();
        View options = dialog();
        // Choosing the 10kg option raises the unit price from 59 to 109.0 on the confirmation
        // page.
        tap(options, "10kg 真空装");
        tap(options, "确定");

        MakeSureOrderActivity order = openStarted(detail, MakeSureOrderActivity.class);
        View page = order.getWindow().getDecorView();
        waitFor("the default address", () -> shows(page, "王五") && shows(page, "北京市 北京市 东城区长安街1号"));
        assertTrue(shows(page, "10kg 真空装") && shows(page, "￥109.0"));
        // The plus button takes the quantity to 2, so the total is 2 × 109.0 = 218.0.
        tap(page, "+");
        assertTrue(shows(page, "218.0"));
        type(order, R.id.edit_beian, "请周末送");
        tap(page, "微信支付");
        // waitForBackend polls the store rather than the screen; the title check tells this order
        // apart from any order already in the list.
        waitForBackend("the order", () -> !server.store().orders.isEmpty() && last().title.contains("10kg"));
        Order placed = last();
        assertEquals(2, placed.quantity);
        assertEquals(218.0, placed.pay, 0.001);
        // Status 1 is the state before any payment notice, as the order is only marked paid
        // further down.
        assertEquals("1", placed.subStatus);
        assertEquals("weixinPay", placed.payType);
        assertEquals("请周末送", placed.remark);
        // No WeChat client is installed under the test, so the app only shows its install hint.
        waitFor("the WeChat check", () -> "检测到您还未安装微信客户端,请先安装微信".equals(toast()));

        // WeChat's part: the payment notice reaches the backend and its answer the app.
        server.store().orderPaid(placed.fromOrderNo);
        // An ERR_OK answer finishes the entry activity and starts PayResultActivity.
        WXPayEntryActivity entry = WeChatApp.answerPayment(BaseResp.ErrCode.ERR_OK);
        assertTrue(entry.isFinishing());
        PayResultActivity result = openStarted(entry, PayResultActivity.class);
        assertTrue(shows(result.getWindow().getDecorView(), "支付成功"));
        // Going back to the shop finishes the result page and starts ZiyingActivity.
        tap(result.getWindow().getDecorView(), "返回商城");
        assertTrue(result.isFinishing());
        assertStarted(result, ZiyingActivity.class);
    }

    @Test
    public void alipayEndsUnpaidAndAnOrderWantsAnAddressFromTheList() throws Exception {
        // The sku extra is the JSON the detail page passes on: item id, option text, head image
        // and a unit price of 29.9.
        Intent confirm = new Intent().putExtra("sku", "{\"itemId\":\"zy4002-1\",\"skuText\":\"1盒 12袋\","
                + "\"skuHeadImg\":\"https://img.shop.example/ziying/4002-1.jpg\",\"normalSellingPrice\":29.9}");
        // Opened while signed out, the confirmation page sends the user to LoginActivity first.
        MakeSureOrderActivity away = open(MakeSureOrderActivity.class, confirm);
        waitForStart(away, LoginActivity.class);

        signIn("13900000012");
        String addressId = address("赵六");
        // The edit clears the default flag and moves the address to another district, so the page
        // finds no default and asks for one.
        post(token(), "express/editUserReceivingAddress", "addrId", addressId, "defaultAddr", "0", "name", "赵六",
                "phone", "13911112222", "district", "上海市 上海市 黄浦区", "districtCode", "310101", "detailAddr", "南京路2号");
        MakeSureOrderActivity order = open(MakeSureOrderActivity.class, confirm);
        View page = order.getWindow().getDecorView();
        waitFor("no default address", () -> shows(page, "点击设置收货地址"));
        // Paying without an address is refused by a toast.
        tap(page, "支付宝支付");
        assertEquals("请选择收货地址", toast());

        order.findViewById(R.id.lay_address).performClick();
        // The address page is started for a result; the request is taken and then cleared so that
        // started(order) at the end sees only new starts.
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        shadowOf(order).clearNextStartedActivities();
        ZiyingAddressActivity addresses = open(ZiyingAddressActivity.class, pick);
        View list = addresses.getWindow().getDecorView();
        waitFor("the address list", () -> shows(list, "上海市 上海市 黄浦区 南京路2号"));
        // Tapping an address finishes the list with a result, and the test hands that result back
        // to the order page itself.
        addresses.findViewById(R.id.lay_address).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(page, "上海市 上海市 黄浦区南京路2号"));
        // A quantity of 2 at 29.9 gives 59.8.
        tap(page, "+");
        assertTrue(shows(page, "59.8"));

        tap(page, "支付宝支付");
        // The payment answer is a failure, yet the order has been placed, unpaid and with the
        // picked address, and no result page starts.
        waitFor("Alipay's answer", () -> "支付失败".equals(toast()));
        Order placed = last();
        assertEquals("aliPay", placed.payType);
        assertEquals(addressId, placed.addressId);
        assertEquals("1", placed.subStatus);
        assertNull(started(order));

        // TestActivity's pay button ends in an AlertDialog whose message starts with the failure
        // text.
        TestActivity test = open(TestActivity.class);
        tap(test.getWindow().getDecorView(), "支付宝支付");
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("支付失败"));

        // A user-cancel answer shows a toast, finishes the entry activity and starts nothing.
        WXPayEntryActivity entry = WeChatApp.answerPayment(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("取消支付", toast());
        assertTrue(entry.isFinishing());
        assertNull(started(entry));
    }

    @Test
    public void pullingUpAddsTheNextPageAndPullingDownStartsAgain() {
        // Twenty extra goods at 19.9 each make more than one page: the first page holds 20 rows,
        // pulling up adds the other 4 for 24, and pulling down starts again at 20.
        for (int i = 0; i < 20; i++) {
            Goods good = new Goods();
            good.id = "zy90" + i;
            good.mall = "ziying";
            good.title = "自营好物" + i;
            good.shop = "自营商城";
            good.img = "https://img.shop.example/ziying/90" + i + ".jpg";
            good.price = 19.9;
            server.store().goods.put(good.id, good);
        }
        ZiyingActivity shop = open(ZiyingActivity.class);
        RecyclerView goods = shop.findViewById(R.id.rv);
        waitFor("the first page", () -> rows(goods) == 20);
        pullUp(goods);
        waitFor("the second page", () -> rows(goods) == 24);
        pullDown(goods);
        waitFor("the first page again", () -> rows(goods) == 20);
    }

    /**
     * The order appended last; on an empty list the index is -1 and get throws.
     */
    private Order last() {
        return server.store().orders.get(server.store().orders.size() - 1);
    }
}
