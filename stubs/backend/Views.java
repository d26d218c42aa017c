// Stand-in for the app's backend (see BackendServer): the JSON shapes of the app's entities.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the "data" of the answers from the stored state, with the field names of the app's
 * entities (contract C4): GoodsEntity, UserInfo, CommissionOrder, UserProfitFromOrder, ...
 */
class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    String mallName(String mall) {
        return mall(mall).get("name").getAsString();
    }

    String mallLogo(String mall) {
        return mall(mall).get("logo").getAsString();
    }

    private JsonObject mall(String mall) {
        return store.data.getAsJsonObject("malls").getAsJsonObject(mall);
    }

    /** A good as the app's GoodsEntity. */
    Map<String, Object> goods(Goods g) {
        double rebate = g.rebate();
        String item = "https://item.shop.example/" + g.mall + "/" + g.id;
        return Api.map("commodityId", g.id, "mallPlatCode", g.mallCode(), "mallPlatLogoUrl", mallLogo(g.mallCode()),
                "title", g.title, "shopName", g.shop, "imgUrl", g.img,
                "originalPrice", Store.money(g.price), "afterCouponPrice", Store.money(g.afterCoupon()),
                "couponMoney", Store.money(g.coupon),
                "couponUrl", g.coupon > 0 ? "https://coupon.shop.example/" + g.mall + "/" + g.id : "",
                "commodityUrl", item, "url", item, "clickUrl", "", "commodityState", 0,
                "userRebate", Store.money(rebate), "inviteRebate", Store.money(rebate * Store.INVITER_SHARE),
                "yysInviteRebate", Store.money(rebate * Store.SECOND_SHARE),
                "tumamaYysUserRebate", Store.money(rebate * (1 + Store.INVITER_SHARE)),
                "saleCount", g.sales, "saleCountText", salesText(g.sales),
                "saleCountDisplay", "已售" + salesText(g.sales), "saleCountPer", "月销" + salesText(g.sales / 12),
                "taokouling", "taobao".equals(g.mall) ? "￥" + Integer.toString(Math.abs(g.id.hashCode()), 36) + "￥" : "");
    }

    private static String salesText(int sales) {
        return sales >= 10000 ? Store.money(sales / 1000 / 10.0) + "万" : String.valueOf(sales);
    }

    List<Object> goodsList(List<Goods> list) {
        List<Object> out = new ArrayList<>();
        for (Goods g : list) {
            out.add(goods(g));
        }
        return out;
    }

    /** An own-shop good with its images and options, as the app's ZiyingGoodsEntity. */
    Map<String, Object> ziyingDetail(Goods g) {
        List<Object> banners = new ArrayList<>();
        for (String url : g.banners) {
            banners.add(Api.map("imgUrl", url));
        }
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < g.details.size(); i++) {
            details.add(Api.map("goodsId", g.id, "imgUrl", g.details.get(i), "imgType", 2, "sortType", i + 1));
        }
        List<Object> skus = new ArrayList<>();
        for (Goods.Option s : g.skus) {
            skus.add(Api.map("itemId", s.id, "skuGoodsId", g.id, "skuText", s.text, "skuHeadImg", s.img,
                    "defaultGoods", skus.isEmpty() ? 1 : 0, "originalPrice", s.original, "normalSellingPrice", s.price,
                    "buyRebate", s.rebate, "inviteRebate", Store.round(s.rebate * Store.INVITER_SHARE)));
        }
        Map<String, Object> detail = goods(g);
        detail.put("bannerImgs", banners);
        detail.put("detailImgs", details);
        detail.put("skus", skus);
        return detail;
    }

    /** The user as the app's UserInfo, with the token the app stores. */
    Map<String, Object> userInfo(Account a, String token, boolean newUser) {
        Account inviter = store.user(a.inviterId);
        Map<String, Object> org = null;
        for (JsonElement e : store.data.getAsJsonArray("orgs")) {
            if (e.getAsJsonObject().get("orgCode").getAsString().equals(a.btOrgCode)) {
                org = Api.map("orgCode", a.btOrgCode, "orgDisplayName",
                        e.getAsJsonObject().get("orgDisplayName").getAsString(), "status", 1);
            }
        }
        boolean operator = a.esYunyingshang == 2;
        return Api.map("token", token, "newUser", newUser, "user", user(a),
                "snsUserInfoList", a.sns, "esYunyingshang", a.esYunyingshang, "btOrgInfo", org,
                "userRealInfo", a.realName == null ? null : Api.map("realName", a.realName,
                        "idCardNo", a.idCardNo.substring(0, 4) + "**********" + a.idCardNo.substring(14)),
                "refereeUserInfo", inviter == null ? null : simple(inviter),
                "btYunyingshangUserInfo", operator ? Api.map("yysCode", "YYS" + a.userId, "wxQRCodeUrl", a.wxQRCodeUrl) : null,
                "yysInfo", operator ? Api.map("status", String.valueOf(a.yysStatus), "expireTime", a.yysExpireTime) : null,
                "pids", Api.map("status", 1, "userId", a.userId, "jingdongPid", "jd_" + a.userId,
                        "pinduoduoPid", "pdd_" + a.userId, "tbRelationId", a.tbRelationId, "tbSpecialId", null),
                "areaInfo", area(a.areaCode));
    }

    /** The app's User. */
    Map<String, Object> user(Account a) {
        return Api.map("userId", a.userId, "identificationCode", a.identificationCode, "nickname", a.nickname,
                "avatar", a.avatar, "gender", a.gender, "birthday", a.birthday, "phoneNo", a.phoneNo,
                "btOrgCode", a.btOrgCode, "areaManuallySet", a.areaManuallySet);
    }

    /** The app's UserSimpleInfo (also its RefereeUserInfo). */
    Map<String, Object> simple(Account a) {
        return Api.map("userId", a.userId, "nickname", a.nickname, "avatar", a.avatar,
                "identificationCode", a.identificationCode, "areaInfo", area(a.areaCode));
    }

    /** AreaInfo of a district code from the area data, or null. */
    Map<String, Object> area(String code) {
        if (code == null) {
            return null;
        }
        for (JsonElement p : store.data.getAsJsonObject("areas").getAsJsonArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districts")) {
                    if (code.equals(d.getAsJsonObject().get("code").getAsString())) {
                        return Api.map("provinceName", p.getAsJsonObject().get("provinceName").getAsString(),
                                "cityName", c.getAsJsonObject().get("cityName").getAsString(),
                                "districtName", d.getAsJsonObject().get("districtName").getAsString(), "code", code);
                    }
                }
            }
        }
        return null;
    }

    /** A fan as the app's FunsResult, with what the fan's orders earned the user. */
    Map<String, Object> fan(Account fan, String userId) {
        double actual = 0, estimate = 0;
        for (Order o : store.orders) {
            if (fan.userId.equals(o.buyerId) && o.earns()) {
                if (o.status == 200) {
                    actual += store.share(o, userId);
                } else {
                    estimate += store.share(o, userId);
                }
            }
        }
        return Api.map("userId", fan.userId, "nickname", fan.nickname, "avatar", fan.avatar, "phoneNo", fan.phoneNo,
                "sex", fan.gender, "belongToTime", Store.time(fan.createTime),
                "actualTribute", Store.money(actual), "estimateTribute", Store.money(estimate),
                "realnameAuth", fan.realName != null, "taobaoAuth", fan.tbRelationId != null,
                "weixinAuth", !fan.sns.isEmpty(), "areaInfo", area(fan.areaCode));
    }

    /** An order as the app's CommissionOrder, seen by its buyer. */
    Map<String, Object> order(Order o) {
        String[] state = orderState(o);
        return Api.map("orderId", o.orderId, "fromOrderNo", o.fromOrderNo, "userId", o.buyerId,
                "mallGroup", "tmall".equals(o.mall) ? "taobao" : o.mall, "mallName", mallName(o.mall), "mallUrl", mallLogo(o.mall),
                "itemId", o.goodsId, "itemTitle", o.title, "itemThumbUrl", o.img, "quantity", o.quantity,
                "unitPrice", Store.money(o.unitPrice), "pay", Store.money(o.pay), "money", Store.money(o.pay),
                "userRebate", Store.money(o.rebate), "estimatedReturn", Store.money(o.rebate),
                "actualReturn", Store.money(o.status == 200 && o.earns() ? o.rebate : 0),
                "status", o.status, "statusText", state[0], "subStatus", o.subStatus, "subStatusDesc", state[1],
                "subStatusStep", state[2], "createTime", Store.time(o.createTime), "receiveDate", Store.date(o.receiveTime),
                "settledTime", o.status == 200 ? Store.time(o.receiveTime) : "");
    }

    /** statusText, subStatusDesc and subStatusStep of an order. */
    static String[] orderState(Order o) {
        switch (o.subStatus) {
            case "1":
                return new String[]{"待付款", "待付款", "请尽快付款"};
            case "2":
                return new String[]{"已付款", "已发货", "快递单号 " + o.expressNo};
            case "3":
                return new String[]{"已到账", "已收货", "交易完成"};
            case "11":
                return new String[]{"已失效", "已取消", "订单已取消"};
            case "12":
                return new String[]{"已付款", "正在申请退款中", "等待商家处理"};
            default:
                return o.status == 200 ? new String[]{"已到账", "已结算", "佣金已到账"}
                        : o.status == 99 ? new String[]{"已失效", "已失效", "订单失效"}
                        : new String[]{"已付款", "待结算", "预计" + Store.date(o.receiveTime) + "到账"};
        }
    }

    /** An order as the app's UserProfitFromOrder, seen by a user it earns commission. */
    Map<String, Object> profit(Order o, String userId) {
        Account buyer = store.user(o.buyerId);
        boolean own = buyer.userId.equals(userId);
        Map<String, Object> m = order(o);
        m.put("receiver", userId);
        m.put("receiveProfit", Store.money(store.share(o, userId)));
        m.put("receiveType", own ? 1 : 2);
        m.put("receiveTypeText", own ? "自购" : "粉丝");
        m.put("nickname", buyer.nickname);
        m.put("avatar", buyer.avatar);
        m.put("subStatus", Integer.valueOf(o.subStatus));
        return m;
    }
}
