package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ak.jhg.R;
import com.ak.jhg.activity.web.ZiyingGoodDetailActivity;
import com.ak.jhg.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.Goods;
import backend.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OwnShopTest extends ShopTestBase {

    @Test
    public void aGoodIsBoughtInTheChosenOptionAndAmountAndWeChatsAnswerShowsItPaid() throws Exception {
        signIn("13900000011");
        address("王五");

        ZiyingActivity shop = Robolectric.buildActivity(ZiyingActivity.class).setup().get();
        View list = shop.getWindow().getDecorView();
        waitFor("the own-shop goods", () -> shows(list, "有机富硒大米 真空装") && shows(list, "￥59"));
        RecyclerView goods = shop.findViewById(R.id.rv);
        assertEquals(4, goods.getAdapter().getItemCount());
        goods.getChildAt(0).findViewById(R.id.lay_item).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();

        ZiyingGoodDetailActivity detail = Robolectric.buildActivity(ZiyingGoodDetailActivity.class, open).setup().get();
        RecyclerView images = detail.findViewById(R.id.rv);
        waitFor("banner and detail images", () -> images.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = images.getChildAt(0).findViewById(R.id.xbanner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertTrue(shows(detail.getWindow().getDecorView(), "￥59购买"));

        detail.findViewById(R.id.lay_buy).performClick();
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) findText(options, "10kg 真空装").getParent()).performClick();
        clickText(options, "确定");
        Intent confirm = shadowOf(detail).getNextStartedActivity();

        MakeSureOrderActivity order = Robolectric.buildActivity(MakeSureOrderActivity.class, confirm).setup().get();
        View page = order.getWindow().getDecorView();
        waitFor("the default address", () -> shows(page, "王五") && shows(page, "北京市 北京市 东城区长安街1号"));
        assertTrue(shows(page, "10kg 真空装") && shows(page, "￥109.0"));
        clickText(page, "+");
        assertTrue(shows(page, "218"));
        ((android.widget.EditText) order.findViewById(R.id.edit_beian)).setText("请周末送");
        clickText(page, "微信支付");
        waitFor("the order", () -> !server.store().orders.isEmpty() && last().title.contains("10kg"));
        Order placed = last();
        assertEquals(2, placed.quantity);
        assertEquals(218.0, placed.pay, 0.001);
        assertEquals("1", placed.subStatus);
        assertEquals("weixinPay", placed.payType);
        assertEquals("请周末送", placed.remark);
        waitFor("the WeChat check", () -> "检测到您还未安装微信客户端,请先安装微信".equals(toast()));

        // WeChat's part: the payment notice reaches the backend and its answer the app.
        server.store().orderPaid(placed.fromOrderNo);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(paid)).setup().get();
        assertTrue(entry.isFinishing());
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        assertTrue(shows(result.getWindow().getDecorView(), "支付成功"));
        clickText(result.getWindow().getDecorView(), "返回商城");
        assertTrue(result.isFinishing());
        assertEquals(ZiyingActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayEndsUnpaidAndAnOrderWantsAnAddressFromTheList() throws Exception {
        Intent confirm = new Intent().putExtra("sku", "{\"itemId\":\"zy4002-1\",\"skuText\":\"1盒 12袋\","
                + "\"skuHeadImg\":\"https://img.shop.example/ziying/4002-1.jpg\",\"normalSellingPrice\":29.9}");
        MakeSureOrderActivity away = Robolectric.buildActivity(MakeSureOrderActivity.class, confirm).setup().get();
        waitFor("need-login", () -> shadowOf(away).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(away).getNextStartedActivity().getComponent().getClassName());

        signIn("13900000012");
        String addressId = address("赵六");
        call("express/editUserReceivingAddress", "addrId", addressId, "defaultAddr", "0", "name", "赵六",
                "phone", "13911112222", "district", "上海市 上海市 黄浦区", "districtCode", "310101", "detailAddr", "南京路2号");
        MakeSureOrderActivity order = Robolectric.buildActivity(MakeSureOrderActivity.class, confirm).setup().get();
        View page = order.getWindow().getDecorView();
        waitFor("no default address", () -> shows(page, "点击设置收货地址"));
        clickText(page, "支付宝支付");
        assertEquals("请选择收货地址", toast());

        order.findViewById(R.id.lay_address).performClick();
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        shadowOf(order).clearNextStartedActivities();
        ZiyingAddressActivity addresses = Robolectric.buildActivity(ZiyingAddressActivity.class, pick).setup().get();
        View list = addresses.getWindow().getDecorView();
        waitFor("the address list", () -> shows(list, "上海市 上海市 黄浦区 南京路2号"));
        addresses.findViewById(R.id.lay_address).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(page, "上海市 上海市 黄浦区南京路2号"));

        clickText(page, "支付宝支付");
        waitFor("Alipay's answer", () -> "支付失败".equals(toast()));
        Order placed = last();
        assertEquals("aliPay", placed.payType);
        assertEquals(addressId, placed.addressId);
        assertEquals("1", placed.subStatus);
        assertEquals(null, shadowOf(order).getNextStartedActivity());

        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        clickText(test.getWindow().getDecorView(), "支付宝支付");
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("支付失败"));

        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatAnswer(cancelled)).setup().get();
        assertEquals("取消支付", toast());
        assertTrue(entry.isFinishing());
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void pullingUpAddsTheNextPageAndPullingDownStartsAgain() {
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
        ZiyingActivity shop = Robolectric.buildActivity(ZiyingActivity.class).setup().get();
        RecyclerView goods = shop.findViewById(R.id.rv);
        View layout = shop.findViewById(R.id.refreshLayout);
        waitFor("the first page", () -> goods.getAdapter().getItemCount() == 20);
        goods.scrollToPosition(19);
        drag(layout, -400);
        waitFor("the second page", () -> goods.getAdapter().getItemCount() == 24);
        goods.scrollToPosition(0);
        drag(layout, 400);
        waitFor("the first page again", () -> goods.getAdapter().getItemCount() == 20);
    }

    private static void drag(View view, float dy) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float y = dy < 0 ? 600 : 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    private Order last() {
        return server.store().orders.get(server.store().orders.size() - 1);
    }
}
