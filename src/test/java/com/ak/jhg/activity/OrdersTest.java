/*
 * Drives the order list, parcel tracking and order-recovery screens against the in-process
 * backend, checking both what the screens show and what the backend store records. Each test signs
 * a buyer in, seeds addresses and orders through the ShopTestBase helpers, and opens an activity.
 * It then alternates taps on views found by their text with waitFor polls until the asynchronous
 * answers have been drawn. The Order objects that order() returns are asserted on after the taps,
 * so those checks rely on the store changing those same objects.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ak.jhg.R;

import backend.Order;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNumberPicker;

/**
 * The tall screen gives each list room to lay out every row the tests look for, since row() only
 * sees children that have been laid out.
 */
@Config(qualifiers = "h1600dp")
public class OrdersTest extends ShopTestBase {

    /**
     * Each title is the goods title followed by its option text, as a row shows it: RICE belongs
     * to zy4001-1, TEA to zy4002-1 and BED to zy4003-1.
     */
    private static final String RICE = "有机富硒大米 真空装 5kg 真空装", TEA = "手工红糖姜茶 12袋 1盒 12袋",
            BED = "纯棉四件套 1.8m床 雾霾灰";

    @Test
    public void ownShopOrdersAreCancelledConfirmedAndRefundedFromTheList() throws Exception {
        signIn("13900000021");
        String addressId = address("钱七");
        // Only the first order stays unpaid; the other two are marked paid in the store, and the
        // list shows the paid zy4002-1 as shipped.
        Order toPay = order("zy4001-1", addressId, false);
        Order sent = order("zy4002-1", addressId, true);
        Order refund = order("zy4003-1", addressId, true);

        MyOrdersActivity orders = open(MyOrdersActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv);
        waitFor("the orders", () -> row(list, BED) != null && row(list, TEA) != null && row(list, RICE) != null);
        assertTrue(shows(row(list, TEA), "(已发货)") && shows(row(list, RICE), "(待付款)"));

        // Cancelling needs a second press in the confirmation dialog before anything is sent.
        tap(row(list, RICE), "取消订单");
        tap(dialog(), "取消订单");
        waitFor("the cancelled order", () -> shows(row(list, RICE), "(已取消)"));
        // toPay is the store's own object, so it carries the backend's new status: 11 after
        // cancelling, and below 3 after confirming receipt and 12 after a refund request.
        assertEquals("11", toPay.subStatus);
        assertEquals("取消订单成功", toast());

        tap(row(list, TEA), "确认收货");
        tap(dialog(), "确认订单");
        waitFor("the received order", () -> shows(row(list, TEA), "(已收货)"));
        assertEquals("3", sent.subStatus);
        // Handling one row leaves the status already shown on another row as it was.
        assertTrue(shows(row(list, RICE), "(已取消)"));

        tap(row(list, BED), "申请退单");
        // The refund form takes a contact phone and a reason, and the backend keeps them as
        // refundPhone and refundReason.
        View form = dialog();
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13911113333");
        ((EditText) form.findViewById(R.id.edit_reson)).setText("颜色不喜欢");
        tap(form, "确定");
        waitFor("the refund", () -> shows(row(list, BED), "(正在申请退款中)"));
        assertEquals("12", refund.subStatus);
        assertEquals("13911113333", refund.refundPhone);
        assertEquals("颜色不喜欢", refund.refundReason);

        // The fourth tab narrows the list to the cancelled order alone and the third to the
        // received one alone, so the refunding order is in neither.
        RecyclerView tabs = orders.findViewById(R.id.rv_role);
        tabs.getChildAt(3).performClick();
        waitFor("the invalid orders", () -> rows(list) == 1 && row(list, RICE) != null);
        tabs.getChildAt(2).performClick();
        waitFor("the settled orders", () -> rows(list) == 1 && row(list, TEA) != null);
    }

    @Test
    public void aParcelIsTrackedByNumberWithTheCompanyPickedOnTheWheel() throws Exception {
        signIn("13900000022");
        // The paid order's expressNo is used further down as a tracking number the backend itself
        // knows.
        Order paid = order("zy4004-1", address("孙八"), true);

        ExpressQueryActivity query = open(ExpressQueryActivity.class);
        View page = query.getWindow().getDecorView();
        // An empty number is refused on the page before the company is checked; a typed number
        // without a company is refused by a toast.
        tap(page, "查询");
        assertTrue(shows(page, "请输入订单号"));
        EditText number = query.findViewById(R.id.edit_order_no);
        number.setText("YT7788");
        tap(page, "查询");
        waitFor("the refusal", () -> "请选择快递公司".equals(toast()));

        // The company list loads asynchronously, so each poll clicks the field again and reopens
        // the picker until its wheel holds all seven names.
        waitFor("the companies", () -> {
            query.findViewById(R.id.lay_express).performClick();
            View wheel = popup().findViewById(R.id.wheelView);
            return ((NumberPicker) wheel).getDisplayedValues().length == 7;
        });
        View pop = popup();
        NumberPicker wheel = pop.findViewById(R.id.wheelView);
        // Pressing OK without moving the wheel takes the first name, not the one at index 1.
        assertEquals("中通快递", wheel.getDisplayedValues()[1]);
        tap(pop, "确定");
        assertTrue("the company shown first is taken", shows(query.findViewById(R.id.lay_express), "顺丰速运"));
        query.findViewById(R.id.lay_express).performClick();
        pop = popup();
        wheel = pop.findViewById(R.id.wheelView);
        ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        tap(pop, "确定");
        assertTrue(shows(query.findViewById(R.id.lay_express), "中通快递"));
        // With a company picked and a number typed, the query shows the pick-up step and keeps the
        // picked company name.
        tap(page, "查询");
        waitFor("the trace", () -> shows(page, "快件已揽收"));
        assertEquals("中通快递", ((TextView) query.findViewById(R.id.txt_express_name)).getText().toString());

        // For the backend's own order the number alone is enough, and the trace has two steps, the
        // first being the order submission.
        number.setText(paid.expressNo);
        tap(page, "查询");
        waitFor("the own-shop parcel", () -> shows(page, "顺丰速运"));
        RecyclerView steps = query.findViewById(R.id.rv_express);
        assertEquals(2, rows(steps));
        assertTrue(shows(steps.getChildAt(0), "您的订单已提交，等待商家发货") && shows(steps.getChildAt(0), "1"));
    }

    @Test
    public void aLostPddOrderIsFoundOnceAndThenListed() throws Exception {
        // Looking up an order while signed out sends the user to LoginActivity.
        FindOrderActivity away = open(FindOrderActivity.class);
        ((EditText) away.findViewById(R.id.edit_order_no)).setText("230815-102938475610");
        clickPdd(away);
        waitForStart(away, LoginActivity.class);

        signIn("13900000023");
        // A new buyer's list shows the empty text and hides the RecyclerView.
        MyOrdersActivity none = open(MyOrdersActivity.class);
        waitFor("no orders", () -> shows(none.getWindow().getDecorView(), "暂无订单"));
        assertFalse(none.findViewById(R.id.rv).isShown());

        FindOrderActivity find = open(FindOrderActivity.class);
        EditText number = find.findViewById(R.id.edit_order_no);
        // An empty number is refused at once by a toast, an unknown one fails at the backend, and
        // the known one is found.
        clickPdd(find);
        assertEquals("订单号不能为空", toast());
        number.setText("230815-000000000000");
        clickPdd(find);
        waitFor("the failure", () -> "找回订单失败".equals(toast()));
        number.setText("230815-102938475610");
        clickPdd(find);
        waitFor("the found order", () -> "找回订单成功".equals(toast()));
        String me = server.store().userByPhone("13900000023").userId;
        // Finding an order moves its buyerId in the store to the signed-in user.
        assertEquals(me, server.store().order("230815-102938475610").buyerId);

        MyOrdersActivity orders = open(MyOrdersActivity.class);
        RecyclerView list = orders.findViewById(R.id.rv);
        waitFor("the found order listed", () -> row(list, "新疆阿克苏冰糖心苹果 5斤装") != null);
        assertFalse(shows(orders.getWindow().getDecorView(), "暂无订单"));
    }

    /**
     * Clicks the first entry of the market list, which starts the lookup with the typed number.
     */
    private static void clickPdd(FindOrderActivity find) {
        click(((RecyclerView) find.findViewById(R.id.rv_market)).getChildAt(0));
    }

    /**
     * Returns the first laid-out child that shows the title, or null when none does.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
