// Stand-in for the app's backend (see BackendServer): base of the endpoint groups.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of endpoints working on the Store. handle() returns what goes into "data" of the
 * envelope, or throws a Refusal.
 */
abstract class Api {

    final Store store;
    final Views views;

    Api(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    /** The service paths this group answers, without a leading slash. */
    abstract String[] paths();

    abstract Object handle(String path, Req r);

    /** A JSON object from name/value pairs, in order. */
    static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            m.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return m;
    }

    /** One page of a list as ListResult {results, total, pageNo, pageSize}; pages count from 1. */
    static Map<String, Object> page(List<?> all, Req r) {
        int pageNo = Math.max(1, r.num("pageNo", 1));
        int pageSize = Math.max(1, r.num("pageSize", 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        List<Object> results = new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
        return map("results", results, "total", all.size(), "pageNo", pageNo, "pageSize", pageSize);
    }
}
