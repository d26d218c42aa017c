// Stand-in for the app's backend (see BackendServer): app versions, areas, home page and guides.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * appVer/*, basic/getAreas and the recommend/* data of the data file: home page, hot search keys,
 * shopping guide. None of them needs a login.
 */
class InfoApi extends Api {

    InfoApi(Store store) {
        super(store);
    }

    @Override
    String[] paths() {
        return new String[]{"appVer/getLatestVersion", "appVer/getVersionForUpdate", "basic/getAreas",
                "recommend/homePageData", "recommend/getHotSearchKeys", "recommend/getShoppingGuideCfg"};
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "appVer/getLatestVersion": {
                JsonObject latest = newest(r.str("platform"), -1);
                if (latest == null) {
                    throw new Refusal(404, "暂无版本信息");
                }
                return latest;
            }
            case "appVer/getVersionForUpdate":
                // null when the app is up to date.
                return newest(r.str("platform"), r.num("versionCode", 0));
            case "basic/getAreas":
                return store.data.get("areas");
            case "recommend/homePageData": {
                Account a = r.optUser();
                return map("banner", store.data.get("banners"), "entry", store.data.get("entries"),
                        "newUserAct", a == null || !hasOrders(a) ? store.data.get("newUserAct") : null,
                        "zeroAct", store.data.get("zeroAct"));
            }
            case "recommend/getHotSearchKeys":
                return store.data.get("hotKeys");
            default: // recommend/getShoppingGuideCfg
                return store.data.get("guide");
        }
    }

    /** The newest version of the platform (android, ios; or 1, 2) above versionCode, or null. */
    private JsonObject newest(String platform, int versionCode) {
        String name = "1".equals(platform) ? "android" : "2".equals(platform) ? "ios" : platform;
        JsonObject newest = null;
        for (JsonElement e : store.data.getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            int code = v.get("versionCode").getAsInt();
            if (v.get("platform").getAsString().equals(name) && code > versionCode
                    && (newest == null || code > newest.get("versionCode").getAsInt())) {
                newest = v;
            }
        }
        return newest;
    }

    /** Whether the user has bought anything: the new-user offer is for those who have not. */
    private boolean hasOrders(Account a) {
        for (Order o : store.orders) {
            if (a.userId.equals(o.buyerId)) {
                return true;
            }
        }
        return false;
    }
}
