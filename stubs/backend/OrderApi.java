// Stand-in for the app's backend (see BackendServer): orders, parcels and receiving addresses.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Own-shop orders (ziying/buildOrderToPay, cancelOrder, userConfirmReceived, applyForRefund), the
 * order list (userdata/commissionOrderList), finding a lost PDD order (cps/pdd/obtainOrder),
 * parcels (express/list, express/query) and receiving addresses (express/*ReceivingAddress).
 */
class OrderApi extends Api {

    OrderApi(Store store) {
        super(store);
    }

    @Override
    String[] paths() {
        return new String[]{"ziying/buildOrderToPay", "ziying/cancelOrder", "ziying/userConfirmReceived",
                "ziying/applyForRefund", "userdata/commissionOrderList", "cps/pdd/obtainOrder", "express/list",
                "express/query", "express/getUserReceivingAddress", "express/getUserDefaultReceivingAddress",
                "express/addUserReceivingAddress", "express/editUserReceivingAddress",
                "express/delUserReceivingAddress"};
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "express/list":
                return store.data.get("express");
            case "express/query":
                return track(r.need("no", "请输入快递单号"), r.str("type"));
            case "ziying/buildOrderToPay":
                return buildOrder(r.user(), r);
            case "ziying/cancelOrder": {
                Order o = ownOrder(r);
                change(o, "1", "订单当前状态不能取消");
                o.subStatus = "11";
                o.status = 99;
                return null;
            }
            case "ziying/userConfirmReceived": {
                Order o = ownOrder(r);
                change(o, "2", "订单当前状态不能确认收货");
                o.subStatus = "3";
                o.status = 200;
                o.receiveTime = System.currentTimeMillis();
                store.message(o.buyerId, "佣金已到账", "订单" + o.fromOrderNo + "已确认收货，佣金￥" + Store.money(o.rebate) + "已到账。", "");
                return null;
            }
            case "ziying/applyForRefund": {
                Order o = ownOrder(r);
                String phone = r.need("phone", "请填写联系电话");
                String reason = r.need("reason", "请填写退款原因");
                change(o, "2,3", "订单当前状态不能申请退款");
                o.subStatus = "12";
                o.refundPhone = phone;
                o.refundReason = reason;
                return null;
            }
            case "userdata/commissionOrderList":
                return orders(r.user(), r);
            case "cps/pdd/obtainOrder":
                return claim(r.user(), r.need("thirdOrderSN", "请输入订单号"));
            default:
                return addresses(path, r.user(), r);
        }
    }

    /** Places an own-shop order of one option (itemId) for the address; it waits to be paid. */
    private Object buildOrder(Account a, Req r) {
        Goods good = null;
        Goods.Option option = null;
        for (Goods g : store.goods.values()) {
            for (Goods.Option s : g.skus == null ? Collections.<Goods.Option>emptyList() : g.skus) {
                if (s.id.equals(r.str("itemId"))) {
                    good = g;
                    option = s;
                }
            }
        }
        if (option == null) {
            throw new Refusal(404, "商品不存在");
        }
        int quantity = r.num("quantity", 0);
        if (quantity < 1) {
            throw new Refusal(400, "购买数量不正确");
        }
        address(a, r.str("addressId"));
        String payType = r.str("payType");
        if (!"weixinPay".equals(payType) && !"aliPay".equals(payType)) {
            throw new Refusal(400, "请选择支付方式");
        }
        Order o = store.newOrder(good, quantity, a.userId);
        o.title = good.title + " " + option.text;
        o.img = option.img;
        o.unitPrice = option.price;
        o.pay = Store.round(option.price * quantity);
        o.rebate = Store.round(option.rebate * quantity);
        o.addressId = r.str("addressId");
        o.remark = r.str("remark");
        o.payType = payType;
        String nonce = Integer.toHexString(o.fromOrderNo.hashCode());
        String callPay = "weixinPay".equals(payType)
                ? "{package=Sign=WXPay,appId=wx-stand-in,sign=" + nonce + ",partnerId=stand-in,prepayId=wx" + o.fromOrderNo
                + ",nonceStr=" + nonce + ",timeStamp=" + o.createTime / 1000 + "}"
                : "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.fromOrderNo
                + "&total_amount=" + Store.money(o.pay) + "&subject=" + good.title;
        store.message(a.userId, "订单已提交", "订单" + o.fromOrderNo + "已提交，请尽快完成支付。", "");
        return map("orderId", o.fromOrderNo, "needPay", o.pay > 0, "payType", payType, "callPay", callPay,
                "payMoney", Store.money(o.pay));
    }

    /** The caller's own-shop order named by zyOrderId, or a 404 refusal. */
    private Order ownOrder(Req r) {
        Order o = store.order(r.str("zyOrderId"));
        if (o == null || !r.user().userId.equals(o.buyerId) || !"ziying".equals(o.mall)) {
            throw new Refusal(404, "订单不存在");
        }
        return o;
    }

    private static void change(Order o, String allowedSubStatus, String refusal) {
        if (!Arrays.asList(allowedSubStatus.split(",")).contains(o.subStatus)) {
            throw new Refusal(400, refusal);
        }
    }

    /** The caller's orders, newest first, filtered by mall group, mall and status ("1,100"). */
    private Object orders(Account a, Req r) {
        String group = r.str("mallPlatGroup"), mall = r.str("mallPlatCode"), status = r.str("status");
        List<Object> list = new ArrayList<>();
        for (Order o : store.ordersNewestFirst()) {
            Map<String, Object> view = views.order(o);
            if (a.userId.equals(o.buyerId) && same(group, view.get("mallGroup")) && same(mall, o.mall)
                    && (status == null || status.isEmpty() || Arrays.asList(status.split(",")).contains(String.valueOf(o.status)))) {
                list.add(view);
            }
        }
        return page(list, r);
    }

    private static boolean same(String wanted, Object value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    /** Adds a PDD order nobody has claimed to the caller's orders. */
    private Object claim(Account a, String orderSn) {
        for (Order o : store.orders) {
            if ("pinduoduo".equals(o.mall) && o.fromOrderNo.equals(orderSn.trim())) {
                if (a.userId.equals(o.buyerId)) {
                    throw new Refusal(400, "该订单已在您的订单中");
                }
                if (o.buyerId != null) {
                    throw new Refusal(400, "该订单已被其他用户找回");
                }
                o.buyerId = a.userId;
                return views.order(o);
            }
        }
        throw new Refusal(404, "未找到该订单");
    }

    /**
     * The trace of a parcel as the app's ExpressData, newest step first: made from the own-shop
     * order it belongs to, or, for another number, a trace that depends only on the number.
     */
    private Object track(String no, String type) {
        for (Order o : store.orders) {
            if (no.equals(o.expressNo)) {
                List<Object> steps = new ArrayList<>();
                step(steps, o.createTime, "您的订单已提交，等待商家发货");
                step(steps, o.shipTime, "【深圳市】顺丰速运 已收取快件，快递单号" + o.expressNo);
                if (o.shipTime + 6 * 3600000L < System.currentTimeMillis()) {
                    step(steps, o.shipTime + 6 * 3600000L, "快件已从深圳转运中心发出");
                }
                if ("3".equals(o.subStatus)) {
                    step(steps, o.receiveTime, "快件已签收，感谢使用顺丰速运");
                }
                Collections.reverse(steps);
                return map("no", no, "type", o.expressCode, "expName", expressName(o.expressCode), "list", steps);
            }
        }
        if (type == null || type.isEmpty()) {
            throw new Refusal(400, "请选择快递公司");
        }
        if (!store.data.getAsJsonObject("express").has(type)) {
            throw new Refusal(400, "快递公司不存在");
        }
        String[] cities = {"杭州", "上海", "广州", "北京", "武汉", "成都"};
        String[] texts = {"快件已揽收", "快件已到达%s转运中心", "快件已从%s转运中心发出", "快件正在派送中", "快件已签收"};
        int hash = Math.abs(no.hashCode());
        long start = 1700000000000L + (hash % 1000) * Store.DAY;
        List<Object> steps = new ArrayList<>();
        for (int i = 0; i < 2 + hash % 4; i++) {
            step(steps, start + i * 8 * 3600000L, String.format(texts[i], cities[(hash + i) % cities.length]));
        }
        Collections.reverse(steps);
        return map("no", no, "type", type, "expName", expressName(type), "list", steps);
    }

    private static void step(List<Object> steps, long time, String status) {
        steps.add(map("time", Store.time(time), "status", status));
    }

    private String expressName(String code) {
        return store.data.getAsJsonObject("express").get(code).getAsString();
    }

    private Object addresses(String path, Account a, Req r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> address : store.addresses) {
            if (a.userId.equals(address.get("userId"))) {
                mine.add(address);
            }
        }
        switch (path) {
            case "express/getUserReceivingAddress":
                return mine;
            case "express/getUserDefaultReceivingAddress":
                for (Map<String, Object> address : mine) {
                    if (Integer.valueOf(1).equals(address.get("defaultAddr"))) {
                        return address;
                    }
                }
                return null;
            case "express/addUserReceivingAddress": {
                Map<String, Object> address = map("addressId", store.newId(), "userId", a.userId);
                fill(address, r);
                store.addresses.add(0, address);
                setDefault(address, mine.isEmpty() || "1".equals(r.str("defaultAddr")), mine);
                return address;
            }
            case "express/editUserReceivingAddress": {
                Map<String, Object> address = address(a, r.str("addrId"));
                fill(address, r);
                setDefault(address, "1".equals(r.str("defaultAddr")), mine);
                return address;
            }
            default: { // express/delUserReceivingAddress
                Map<String, Object> address = address(a, r.str("addrId"));
                store.addresses.remove(address);
                mine.remove(address);
                if (Integer.valueOf(1).equals(address.get("defaultAddr")) && !mine.isEmpty()) {
                    mine.get(0).put("defaultAddr", 1);
                }
                return null;
            }
        }
    }

    /** The caller's address of that id, or a refusal. */
    private Map<String, Object> address(Account a, String id) {
        for (Map<String, Object> address : store.addresses) {
            if (address.get("addressId").equals(id) && a.userId.equals(address.get("userId"))) {
                return address;
            }
        }
        throw new Refusal(400, "收货地址不存在");
    }

    /** Checks the form, then writes it into the address. */
    private static void fill(Map<String, Object> address, Req r) {
        String name = r.need("name", "收货人不能为空");
        String phone = AuthApi.phone(r.str("phone"));
        String district = r.need("district", "收货区域不能为空");
        String detail = r.need("detailAddr", "详细地址不能为空");
        address.put("name", name);
        address.put("phone", phone);
        address.put("addrDistrict", district);
        address.put("addrDistrictCode", r.str("districtCode"));
        address.put("addrDetail", detail);
        address.put("flag", r.str("flag") == null ? "" : r.str("flag"));
    }

    /** One default address per user: making this one default clears the others' flag. */
    private static void setDefault(Map<String, Object> address, boolean isDefault, List<Map<String, Object>> mine) {
        if (isDefault) {
            for (Map<String, Object> other : mine) {
                other.put("defaultAddr", 0);
            }
        }
        address.put("defaultAddr", isDefault ? 1 : 0);
    }
}
