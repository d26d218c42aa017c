// Stand-in for the app's backend (see BackendServer): the state it holds, in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the server holds: the catalogue and fixed data read from backend/data.json (goods,
 * areas, express companies, app versions, home page, posters...), and the users, tokens, SMS
 * codes, orders, addresses, messages, operator applications, withdrawals and uploaded files made
 * since it started. The data file also seeds a few users, their orders and messages.
 */
public class Store {

    static final long DAY = 24L * 3600 * 1000;
    /** Shares of a buyer's commission that go to the inviter and to the inviter's inviter. */
    static final double INVITER_SHARE = 0.2, SECOND_SHARE = 0.1;

    private static final Gson GSON = new Gson();

    /** The fixed data of backend/data.json. */
    public final JsonObject data;
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Account> users = new LinkedHashMap<>();
    /** userId by login token. */
    public final Map<String, String> tokens = new HashMap<>();
    /** The last SMS code issued, by phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** Receiving addresses as the app's UserAddress, each with the owner's userId. */
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    /** Messages as the app's Message, each with its userId; newest first. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Operator applications as the app's SpYysEntity, each with the applicant's userId. */
    public final List<Map<String, Object>> applications = new ArrayList<>();
    /** Withdrawals to Alipay: userId, amount, account, realName, time. */
    public final List<Map<String, Object>> withdrawals = new ArrayList<>();
    /** Uploaded and generated files by path ("oss/jhg/avatar/1.jpg"). */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Set<String> ossTokens = new HashSet<>();
    /** The server's base URL, ending with "/". */
    public final String baseUrl;

    private final Random random = new Random();
    private int nextId = 20000;

    /**
     * Reads data.json, where "{base}" stands for baseUrl: each file it names there is made, a
     * picture for each image and a small file for the update package.
     */
    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        String text = new Scanner(Store.class.getResourceAsStream("data.json"), "UTF-8").useDelimiter("\\A").next();
        for (Matcher file = Pattern.compile("\\{base}([^\"]+)").matcher(text); file.find(); ) {
            String path = file.group(1);
            files.put(path, path.endsWith(".apk") ? ("jhg update package " + path).getBytes(StandardCharsets.UTF_8)
                    : Png.of(path, path.hashCode() & 0x7F7F7F));
        }
        data = JsonParser.parseString(text.replace("{base}", baseUrl)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            Goods g = GSON.fromJson(e, Goods.class);
            goods.put(g.id, g);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("users")) {
            Account a = GSON.fromJson(e, Account.class);
            a.createTime = now - e.getAsJsonObject().get("daysAgo").getAsLong() * DAY;
            users.put(a.userId, a);
        }
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(m.get("user").getAsString(), m.get("title").getAsString(), m.get("content").getAsString(),
                    m.get("link").getAsString());
            messages.get(0).put("recordTime", String.valueOf((now - m.get("daysAgo").getAsLong() * DAY) / 1000));
        }
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Order order = newOrder(goods.get(o.get("goods").getAsString()), o.get("quantity").getAsInt(),
                    o.has("buyer") ? o.get("buyer").getAsString() : null);
            order.createTime = now - o.get("daysAgo").getAsLong() * DAY;
            order.status = o.get("status").getAsInt();
            order.receiveTime = order.createTime + (order.status == 200 ? 7 : 20) * DAY;
            order.fromOrderNo = o.has("fromOrderNo") ? o.get("fromOrderNo").getAsString()
                    : new SimpleDateFormat("yyyyMMdd").format(new Date(order.createTime)) + order.orderId.substring(1);
        }
    }

    // ---- users and tokens

    public Account user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public Account userByPhone(String phone) {
        for (Account a : users.values()) {
            if (phone != null && phone.equals(a.phoneNo)) {
                return a;
            }
        }
        return null;
    }

    /** The user whose invite code (identificationCode) this is, ignoring case. */
    public Account userByCode(String code) {
        for (Account a : users.values()) {
            if (code != null && code.trim().equalsIgnoreCase(a.identificationCode)) {
                return a;
            }
        }
        return null;
    }

    Account userByToken(String token) {
        return token == null || token.isEmpty() ? null : user(tokens.get(token));
    }

    /** A new user with a fresh id, invite code and default nickname and avatar. */
    Account newUser(String phone) {
        Account a = new Account();
        a.userId = newId();
        a.phoneNo = phone;
        a.nickname = phone == null ? "用户" + a.userId : "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.avatar = data.get("defaultAvatar").getAsString();
        do {
            a.identificationCode = Long.toString(60466176L + (long) (random.nextDouble() * 2116316160L), 36).toUpperCase();
        } while (userByCode(a.identificationCode) != null);
        users.put(a.userId, a);
        message(a.userId, "欢迎加入", "注册成功，快去首页看看今天的好货吧。", "");
        return a;
    }

    /** A new login token for the user. */
    String login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.userId);
        return token;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    // ---- SMS codes

    /** Issues a random 6-digit code for the phone and prints it, as an SMS gateway would send it. */
    String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** Refuses unless the code is the last one issued for the phone; a code works once. */
    void checkSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null) {
            throw new Refusal(400, "请先获取验证码");
        }
        if (!issued.equals(code == null ? "" : code.trim())) {
            throw new Refusal(400, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- fans and commission

    /** The user's direct fans (invited by the user) or indirect fans (invited by a direct fan), oldest first. */
    public List<Account> fans(String userId, boolean direct) {
        List<Account> fans = new ArrayList<>();
        List<Account> all = new ArrayList<>(users.values());
        Collections.sort(all, new Comparator<Account>() {
            @Override
            public int compare(Account x, Account y) {
                return Long.compare(x.createTime, y.createTime);
            }
        });
        for (Account a : all) {
            if (a.inviterId == null) {
                continue;
            }
            if (direct ? a.inviterId.equals(userId) : userId.equals(user(a.inviterId) == null ? null : user(a.inviterId).inviterId)) {
                fans.add(a);
            }
        }
        return fans;
    }

    /** What the order earns the user: all of the buyer's commission, or the inviters' share. */
    double share(Order o, String userId) {
        Account buyer = user(o.buyerId);
        if (buyer == null) {
            return 0;
        }
        if (buyer.userId.equals(userId)) {
            return o.rebate;
        }
        if (userId.equals(buyer.inviterId)) {
            return round(o.rebate * INVITER_SHARE);
        }
        Account inviter = user(buyer.inviterId);
        return inviter != null && userId.equals(inviter.inviterId) ? round(o.rebate * SECOND_SHARE) : 0;
    }

    /** Settled commission minus withdrawals. */
    public double balance(String userId) {
        double balance = 0;
        for (Order o : orders) {
            if (o.status == 200 && o.earns()) {
                balance += share(o, userId);
            }
        }
        for (Map<String, Object> w : withdrawals) {
            if (userId.equals(w.get("userId"))) {
                balance -= (Double) w.get("amount");
            }
        }
        return round(balance);
    }

    // ---- orders

    /** A new order of the good for the buyer, placed now; own-shop orders start "to pay". */
    Order newOrder(Goods g, int quantity, String buyerId) {
        Order o = new Order();
        o.orderId = "C" + newId();
        o.fromOrderNo = ("ziying".equals(g.mall) ? "ZY" : "") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + newId();
        o.buyerId = buyerId;
        o.mall = g.mallCode();
        o.goodsId = g.id;
        o.title = g.title;
        o.img = g.img;
        o.quantity = quantity;
        o.unitPrice = g.afterCoupon();
        o.pay = round(g.afterCoupon() * quantity);
        o.rebate = round(g.rebate() * quantity);
        o.receiveTime = o.createTime + 20 * DAY;
        if ("ziying".equals(g.mall)) {
            o.subStatus = "1";
        }
        orders.add(o);
        return o;
    }

    /** All orders, the newest first. */
    List<Order> ordersNewestFirst() {
        List<Order> list = new ArrayList<>(orders);
        Collections.sort(list, new Comparator<Order>() {
            @Override
            public int compare(Order x, Order y) {
                return Long.compare(y.createTime, x.createTime);
            }
        });
        return list;
    }

    public Order order(String fromOrderNo) {
        for (Order o : orders) {
            if (o.fromOrderNo.equals(fromOrderNo)) {
                return o;
            }
        }
        return null;
    }

    /**
     * The payment provider's notice that an own-shop order was paid: the order is shipped with a
     * tracking number. (The app's pay SDKs are stand-ins that do not pay, so tests call this.)
     */
    public void orderPaid(String zyOrderId) {
        Order o = order(zyOrderId);
        if (o == null || !"1".equals(o.subStatus)) {
            throw new IllegalStateException("no order to pay: " + zyOrderId);
        }
        o.subStatus = "2";
        o.shipTime = System.currentTimeMillis();
        o.expressCode = "SF";
        o.expressNo = "SF" + (1000000000L + Math.abs(o.fromOrderNo.hashCode()));
        message(o.buyerId, "订单已发货", "您的订单" + o.fromOrderNo + "已发货，顺丰快递单号" + o.expressNo + "。", "");
    }

    // ---- messages

    void message(String userId, String title, String content, String link) {
        messages.add(0, Api.map("userId", userId, "title", title, "content", content, "link", link,
                "recordTime", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    // ---- formats

    static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** Money as the app shows it: "79.9", "20", "0". */
    static String money(double yuan) {
        return BigDecimal.valueOf(round(yuan)).stripTrailingZeros().toPlainString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
