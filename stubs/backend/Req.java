// Stand-in for the app's backend (see BackendServer): one request as the endpoints see it.
package backend;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The query and form fields of a request (merged, decoded), its JSON body if it sent one, and the
 * caller named by the token= part of its From header (contract C3).
 */
class Req {

    final Store store;
    final Map<String, String> params;
    final JsonElement body;
    final String token;

    Req(Store store, Map<String, String> params, JsonElement body, String from) {
        this.store = store;
        this.params = params;
        this.body = body;
        this.token = tokenOf(from);
    }

    /** The token= value of a From header such as "AppDef=...;DeviceId=...;Version=5;token=abc". */
    static String tokenOf(String from) {
        if (from != null) {
            for (String part : from.split(";")) {
                if (part.trim().startsWith("token=")) {
                    return part.trim().substring(6);
                }
            }
        }
        return "";
    }

    /** The calling user, or a 401 refusal when the token is empty or unknown. */
    Account user() {
        Account user = optUser();
        if (user == null) {
            throw new Refusal(401, "请先登录");
        }
        return user;
    }

    Account optUser() {
        return store.userByToken(token);
    }

    /** A field as sent, or null when it is missing. The text "null" counts as missing too. */
    String str(String name) {
        String value = params.get(name);
        return value == null || "null".equals(value) ? null : value;
    }

    /** A field that must be present and not blank, else a 400 refusal with the given message. */
    String need(String name, String message) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(400, message);
        }
        return value.trim();
    }

    int num(String name, int otherwise) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    long lng(String name, long otherwise) {
        try {
            return Long.parseLong(str(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    double money(String name, double otherwise) {
        try {
            return Double.parseDouble(str(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    boolean flag(String name) {
        return "1".equals(str(name)) || "true".equals(str(name));
    }
}
