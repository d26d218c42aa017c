// Stand-in for the app's backend (see BackendServer): goods search, detail, links, favourites.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * cps/* (but savePublisherInfo and obtainOrder), recommend/explosiveGoods, markedGoods/* and the
 * own-shop goods (ziying/getGoodsList, ziying/getGoodsDetail).
 * <p>
 * sortType of the searches (GoodsListActivity's columns 佣金, 价格, 销量): 0 as listed, 1/2
 * commission up/down, 3/4 price (after coupon) up/down, 5/6 sales up/down.
 */
class GoodsApi extends Api {

    private static final Gson GSON = new Gson();

    GoodsApi(Store store) {
        super(store);
    }

    @Override
    String[] paths() {
        return new String[]{"cps/tb/tbSearch", "cps/jd/jdSearch", "cps/pdd/pddSearch", "cps/comparePriceSearch",
                "cps/searchByText", "cps/tb/getCommodityInfo", "cps/jd/getCommodityInfo", "cps/pdd/getCommodityInfo",
                "cps/tb/getCPSUrl", "cps/jd/getCPSUrl", "cps/pdd/getCPSUrl", "recommend/explosiveGoods",
                "markedGoods/add", "markedGoods/exist", "markedGoods/list", "markedGoods/batchDelete",
                "ziying/getGoodsList", "ziying/getGoodsDetail"};
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "cps/tb/tbSearch":
            case "cps/jd/jdSearch":
            case "cps/pdd/pddSearch":
                return page(views.goodsList(search(mallOf(path), r)), r);
            case "cps/comparePriceSearch":
                return compare(r);
            case "cps/searchByText":
                return views.goods(byText(r.need("text", "请输入商品信息")));
            case "cps/tb/getCommodityInfo":
            case "cps/jd/getCommodityInfo":
            case "cps/pdd/getCommodityInfo":
                return views.goods(find(r.str("commodityId"), mallOf(path)));
            case "cps/tb/getCPSUrl":
            case "cps/jd/getCPSUrl":
            case "cps/pdd/getCPSUrl":
                return link(r.user(), find(r.str("commodityId"), mallOf(path)));
            case "recommend/explosiveGoods": {
                List<Goods> hot = search("", r);
                Collections.sort(hot, order(6));
                return views.goodsList(hot.subList(0, Math.min(10, hot.size())));
            }
            case "ziying/getGoodsList": {
                List<Goods> list = new ArrayList<>();
                String category = r.str("categoryId");
                for (Goods g : store.goods.values()) {
                    if ("ziying".equals(g.mall) && (category == null || category.isEmpty() || category.equals(g.category))) {
                        list.add(g);
                    }
                }
                return page(views.goodsList(list), r);
            }
            case "ziying/getGoodsDetail":
                return views.ziyingDetail(find(r.str("goodsId"), "ziying"));
            default:
                return favourites(path, r.user(), r);
        }
    }

    private static String mallOf(String path) {
        return path.startsWith("cps/tb/") ? "taobao" : path.startsWith("cps/jd/") ? "jingdong" : "pinduoduo";
    }

    /**
     * A good of the mall ("" for any shop), or a 404 refusal. The shop's own pages name a good by
     * its item number, the digits of its id here ("1001" for tb1001).
     */
    private Goods find(String id, String mall) {
        Goods g = id == null ? null : store.goods.get(id);
        for (Goods each : store.goods.values()) {
            if (g == null && each.mall.equals(mall) && each.id.replaceAll("\\D", "").equals(id)) {
                g = each;
            }
        }
        if (g == null || !(mall.isEmpty() ? !"ziying".equals(g.mall) : mall.equals(g.mall))) {
            throw new Refusal(404, "商品不存在");
        }
        return g;
    }

    /** The shop's goods (all three shops for "") that match the keyword and filters, sorted. */
    private List<Goods> search(String mall, Req r) {
        String keyword = r.str("keyword");
        double min = r.money("minPrice", 0), max = r.money("maxPrice", Double.MAX_VALUE);
        List<Goods> found = new ArrayList<>();
        for (Goods g : store.goods.values()) {
            if ((mall.isEmpty() ? "ziying".equals(g.mall) : !mall.equals(g.mall)) || !matches(g, keyword)
                    || (r.flag("onlyCoupon") && g.coupon <= 0) || (r.flag("isTMall") && !g.tmall)
                    || (r.flag("owner") && !g.jdOwn)
                    || (r.flag("usePrice") && (g.afterCoupon() < min || g.afterCoupon() > max))) {
                continue;
            }
            found.add(g);
        }
        Collections.sort(found, order(r.num("sortType", 0)));
        return found;
    }

    /** Whether every word of the keyword is in the title or shop name. */
    private static boolean matches(Goods g, String keyword) {
        if (keyword != null) {
            for (String word : keyword.trim().toLowerCase().split("\\s+")) {
                if (!(g.title + " " + g.shop).toLowerCase().contains(word)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static Comparator<Goods> order(final int sortType) {
        return new Comparator<Goods>() {
            @Override
            public int compare(Goods x, Goods y) {
                double a, b;
                switch ((sortType + 1) / 2) {
                    case 1:
                        a = x.rebate();
                        b = y.rebate();
                        break;
                    case 2:
                        a = x.afterCoupon();
                        b = y.afterCoupon();
                        break;
                    case 3:
                        a = x.sales;
                        b = y.sales;
                        break;
                    default:
                        return 0;
                }
                return sortType % 2 == 1 ? Double.compare(a, b) : Double.compare(b, a);
            }
        };
    }

    /**
     * The subsidy list: goods with a class, matching key in title or class name, filtered by
     * clazz, brank and site (the mall). The class, brand and site lists ("id|count|name,...")
     * count the goods matching key.
     */
    private Object compare(Req r) {
        String key = r.str("key");
        Map<String, int[]> classes = new LinkedHashMap<>(), brands = new LinkedHashMap<>(), sites = new LinkedHashMap<>();
        List<Goods> found = new ArrayList<>();
        for (Goods g : store.goods.values()) {
            if (g.clazz == null || !(matches(g, key) || (key != null && name("classes", g.clazz).contains(key.trim())))) {
                continue;
            }
            count(classes, g.clazz);
            count(brands, g.brank);
            count(sites, g.mall);
            if (same(r.str("clazz"), g.clazz) && same(r.str("brank"), g.brank) && same(r.str("site"), g.mall)) {
                found.add(g);
            }
        }
        Map<String, Object> page = page(views.goodsList(found), r);
        List<?> results = (List<?>) page.get("results");
        return map("SearchResultList", results, "SearchItemsCount", found.size(), "SearchCount", results.size(),
                "ClassList", facets(classes, "classes"), "BrankList", facets(brands, "brands"),
                "SiteList", facets(sites, null));
    }

    private static boolean same(String wanted, String value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value);
    }

    private static void count(Map<String, int[]> counts, String id) {
        if (!counts.containsKey(id)) {
            counts.put(id, new int[1]);
        }
        counts.get(id)[0]++;
    }

    private String facets(Map<String, int[]> counts, String list) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            out.append(out.length() == 0 ? "" : ",").append(e.getKey()).append('|').append(e.getValue()[0]).append('|')
                    .append(list == null ? views.mallName(e.getKey()) : name(list, e.getKey()));
        }
        return out.toString();
    }

    /** The name of a class or brand id in the data file. */
    private String name(String list, String id) {
        for (JsonElement e : store.data.getAsJsonArray(list)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** The good a copied text names: by its id, its whole title, or a part of its title. */
    private Goods byText(String text) {
        String t = text.trim();
        for (Goods g : store.goods.values()) {
            if (!"ziying".equals(g.mall) && (t.contains(g.id) || t.contains(g.title) || (t.length() >= 4 && g.title.contains(t)))) {
                return g;
            }
        }
        throw new Refusal(404, "未找到相关商品");
    }

    /** The promotion link of a good for the user; Taobao needs the user's authorisation first. */
    private String link(Account a, Goods g) {
        switch (g.mall) {
            case "taobao":
                if (a.tbRelationId == null) {
                    throw new Refusal(400, "请先完成淘宝授权");
                }
                return "https://uland.shop.example/taobao/" + g.id + "?relationId=" + a.tbRelationId;
            case "jingdong":
                return "https://union-click.shop.example/jingdong/" + g.id + "?pid=jd_" + a.userId;
            default:
                return "https://mobile.shop.example/pinduoduo/" + g.id + "?pid=pdd_" + a.userId;
        }
    }

    @SuppressWarnings("unchecked")
    private Object favourites(String path, Account a, Req r) {
        switch (path) {
            case "markedGoods/add": {
                Map<String, Object> good = r.body == null ? null : GSON.fromJson(r.body, Map.class);
                if (good == null || good.get("commodityId") == null) {
                    throw new Refusal(400, "商品不存在");
                }
                a.favourites.remove(good.get("commodityId"));
                a.favourites.put((String) good.get("commodityId"), good);
                return null;
            }
            case "markedGoods/exist":
                return a.favourites.containsKey(r.str("commodityId"));
            case "markedGoods/list": {
                List<Object> list = new ArrayList<Object>(a.favourites.values());
                Collections.reverse(list);
                return page(list, r);
            }
            default: { // markedGoods/batchDelete
                int removed = 0;
                for (String id : r.need("commodityIds", "请选择商品").split(",")) {
                    removed += a.favourites.remove(id.trim()) == null ? 0 : 1;
                }
                return removed;
            }
        }
    }
}
