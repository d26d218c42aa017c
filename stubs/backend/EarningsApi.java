// Stand-in for the app's backend (see BackendServer): earnings, wallet, withdrawals, messages.
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The userdata/* figures, computed from the orders and fans stored for the caller, the wallet
 * (settled commission in, withdrawals out), user/applyForCashToAlipayAccount, and messages with
 * their push switches.
 * <p>
 * duration: 1 today, 2 yesterday, 3 this week, 4 this month, else from startTime to endTime
 * (seconds or milliseconds; 0 or missing leaves that end open).
 */
class EarningsApi extends Api {

    EarningsApi(Store store) {
        super(store);
    }

    @Override
    String[] paths() {
        return new String[]{"userdata/userStatTotalData", "userdata/userStatTotalProfitData",
                "userdata/userProfitFromOrder", "userdata/userNewFans", "userdata/getUserWalletRecord",
                "user/applyForCashToAlipayAccount", "userdata/getUserMessageList", "userdata/canReceivePushMsg",
                "userdata/changeUserMsgOnOff"};
    }

    @Override
    Object handle(String path, Req r) {
        Account a = r.user();
        switch (path) {
            case "userdata/userStatTotalData":
                return periodState(a, period(r));
            case "userdata/userStatTotalProfitData":
                return totals(a);
            case "userdata/userProfitFromOrder":
                return map("pageData", page(profits(a, period(r), r), r));
            case "userdata/userNewFans": {
                long[] period = period(r);
                List<Object> list = new ArrayList<>();
                for (int direct = 0; direct < 2; direct++) {
                    for (Account fan : store.fans(a.userId, direct == 0)) {
                        if (fan.createTime >= period[0] && fan.createTime <= period[1]) {
                            list.add(map("userId", fan.userId, "nickname", fan.nickname, "avatar", fan.avatar,
                                    "belongToTime", Store.time(fan.createTime), "belongToType", direct, "createTime", fan.createTime));
                        }
                    }
                }
                return map("pageData", page(newestFirst(list, "createTime"), r));
            }
            case "userdata/getUserWalletRecord":
                return page(wallet(a, r.num("scope", 0)), r);
            case "user/applyForCashToAlipayAccount":
                return withdraw(a, r);
            case "userdata/getUserMessageList": {
                List<Object> mine = new ArrayList<>();
                for (Map<String, Object> m : store.messages) {
                    if (a.userId.equals(m.get("userId"))) {
                        mine.add(m);
                    }
                }
                return page(mine, r);
            }
            case "userdata/canReceivePushMsg": {
                List<Object> switches = new ArrayList<>();
                for (int type = 0; type < 4; type++) {
                    switches.add(map("type", type, "switchOn", !Boolean.FALSE.equals(a.pushOn.get(type))));
                }
                return switches;
            }
            default: { // userdata/changeUserMsgOnOff: onOrOff 0 turns the type on, 1 off (as the app sends it)
                int type = r.num("pushMsgType", -1), onOrOff = r.num("onOrOff", -1);
                if (type < 0 || type > 3 || onOrOff < 0 || onOrOff > 1) {
                    throw new Refusal(400, "消息类型不正确");
                }
                a.pushOn.put(type, onOrOff == 0);
                return null;
            }
        }
    }

    /** The period asked for, as [start, end] in milliseconds. */
    static long[] period(Req r) {
        Calendar day = startOfToday();
        long today = day.getTimeInMillis();
        switch (r.num("duration", 0)) {
            case 1:
                return new long[]{today, today + Store.DAY - 1};
            case 2:
                return new long[]{today - Store.DAY, today - 1};
            case 3:
                day.setFirstDayOfWeek(Calendar.MONDAY);
                day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                return new long[]{day.getTimeInMillis(), today + Store.DAY - 1};
            case 4:
                day.set(Calendar.DAY_OF_MONTH, 1);
                return new long[]{day.getTimeInMillis(), today + Store.DAY - 1};
            default:
                long start = millis(r.lng("startTime", 0)), end = millis(r.lng("endTime", 0));
                return new long[]{start, end > 0 ? end : System.currentTimeMillis()};
        }
    }

    private static Calendar startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static long millis(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /** UserPeriodStatePo: the caller's paid orders, fans and income in the period. */
    private Object periodState(Account a, long[] period) {
        int paid = 0;
        double estimate = 0, actual = 0;
        Set<String> orderFans = new HashSet<>(), activeFans = new HashSet<>();
        for (Order o : store.orders) {
            double share = store.share(o, a.userId);
            boolean inPeriod = o.createTime >= period[0] && o.createTime <= period[1];
            if (inPeriod && share > 0 && !a.userId.equals(o.buyerId)) {
                activeFans.add(o.buyerId);
            }
            if (share <= 0 || !o.earns()) {
                continue;
            }
            if (inPeriod) {
                paid++;
                estimate += share;
                if (!a.userId.equals(o.buyerId)) {
                    orderFans.add(o.buyerId);
                }
            }
            if (o.status == 200 && o.receiveTime >= period[0] && o.receiveTime <= period[1]) {
                actual += share;
            }
        }
        int newFans = 0;
        for (int direct = 0; direct < 2; direct++) {
            for (Account fan : store.fans(a.userId, direct == 0)) {
                newFans += fan.createTime >= period[0] && fan.createTime <= period[1] ? 1 : 0;
            }
        }
        return map("startTime", period[0] / 1000, "endTime", period[1] / 1000, "userPeriodState",
                map("orderPaidCount", paid, "orderFansCount", orderFans.size(), "activeFansCount", activeFans.size(),
                        "newFansCount", newFans, "totalEstimateMoney", Store.money(estimate),
                        "totalActualMoney", Store.money(actual), "totalOtherIncome", "0"));
    }

    /** UserStatTotalProfitData: the caller's totals and wallet balance. */
    private Object totals(Account a) {
        double saved = 0, today = 0, settled = 0, unsettled = 0, takenOut = 0;
        long dayStart = startOfToday().getTimeInMillis();
        for (Order o : store.orders) {
            double share = store.share(o, a.userId);
            if (share <= 0 || !o.earns()) {
                continue;
            }
            if (a.userId.equals(o.buyerId)) {
                Goods g = store.goods.get(o.goodsId);
                saved += o.rebate + ("ziying".equals(g.mall) ? 0 : g.coupon * o.quantity);
            }
            today += o.createTime >= dayStart ? share : 0;
            if (o.status == 200) {
                settled += share;
            } else {
                unsettled += share;
            }
        }
        for (Map<String, Object> w : store.withdrawals) {
            takenOut += a.userId.equals(w.get("userId")) ? (Double) w.get("amount") : 0;
        }
        return map("totalSaved", Store.money(saved), "todayEstimateProfit", Store.money(today),
                "totalActualProfit", Store.money(settled), "totalEstimateProfit", Store.money(unsettled),
                "totalTakeOut", Store.money(takenOut),
                "totalFansCount", String.valueOf(store.fans(a.userId, true).size() + store.fans(a.userId, false).size()),
                "wallet_balance", Store.money(store.balance(a.userId)));
    }

    /**
     * The paid orders placed in the period that earn the caller commission, as
     * UserProfitFromOrder, newest first. mallCode: taobao, jingdong, pinduoduo, other;
     * receiveKind 1 own, 2 fans'; orderStatusKind 200 settled, 1 not settled, 99 invalid.
     */
    private List<Object> profits(Account a, long[] period, Req r) {
        String mall = r.str("mallCode");
        int kind = r.num("receiveKind", 0), state = r.num("orderStatusKind", 0);
        List<Object> list = new ArrayList<>();
        for (Order o : store.ordersNewestFirst()) {
            if (store.share(o, a.userId) <= 0 || "1".equals(o.subStatus) || o.createTime < period[0] || o.createTime > period[1]) {
                continue;
            }
            String group = "tmall".equals(o.mall) ? "taobao" : o.mall;
            boolean own = a.userId.equals(o.buyerId);
            int status = o.earns() ? o.status : 99;
            if ((mall == null || mall.isEmpty() || mall.equals(group)
                    || ("other".equals(mall) && !group.matches("taobao|jingdong|pinduoduo")))
                    && (kind == 0 || (kind == 1) == own)
                    && (state == 0 || state == status || (state == 1 && status == 100))) {
                list.add(views.profit(o, a.userId));
            }
        }
        return list;
    }

    /** UserWalletRecord: settled commission in (scope 2), withdrawals out (scope 1), newest first. */
    private List<Object> wallet(Account a, int scope) {
        List<Object> records = new ArrayList<>();
        if (scope != 1) {
            for (Order o : store.orders) {
                double share = store.share(o, a.userId);
                if (share > 0 && o.status == 200 && o.earns()) {
                    records.add(map("recordTime", Store.time(o.receiveTime), "actionDescription", "佣金结算",
                            "actionText", (a.userId.equals(o.buyerId) ? "自购订单" : "粉丝订单") + o.fromOrderNo,
                            "inOrOut", 1, "amount", Store.money(share), "time", o.receiveTime));
                }
            }
        }
        if (scope != 2) {
            for (Map<String, Object> w : store.withdrawals) {
                if (a.userId.equals(w.get("userId"))) {
                    records.add(map("recordTime", Store.time((Long) w.get("time")), "actionDescription", "提现",
                            "actionText", "提现到支付宝 " + w.get("account"), "inOrOut", 2,
                            "amount", Store.money((Double) w.get("amount")), "time", w.get("time")));
                }
            }
        }
        return newestFirst(records, "time");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> newestFirst(List<Object> list, final String timeField) {
        Collections.sort(list, new Comparator<Object>() {
            @Override
            public int compare(Object x, Object y) {
                return Long.compare((Long) ((Map<String, Object>) y).get(timeField), (Long) ((Map<String, Object>) x).get(timeField));
            }
        });
        return list;
    }

    /** Takes the amount out of the balance to the Alipay account; answers the new balance. */
    private Object withdraw(Account a, Req r) {
        double amount = r.money("amount", -1);
        if (amount <= 0 || Store.round(amount) != amount) {
            throw new Refusal(400, "请输入正确的提现金额");
        }
        String account = r.need("alipayAccountLoginName", "请输入支付宝账号");
        String name = r.need("alipayAccountRealName", "请输入支付宝实名");
        if (amount > store.balance(a.userId)) {
            throw new Refusal(400, "余额不足");
        }
        store.withdrawals.add(map("userId", a.userId, "amount", amount, "account", account, "realName", name,
                "time", System.currentTimeMillis()));
        store.message(a.userId, "提现申请成功", "￥" + Store.money(amount) + "已提现到支付宝账号" + account + "。", "");
        return Store.money(store.balance(a.userId));
    }
}
