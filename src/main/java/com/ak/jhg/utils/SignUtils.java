/*
 * Builds request signatures from a timestamp, a nonce and the MD5 of a JSON body, and turns a
 * parameter map into a sorted query string.
 */
package com.ak.jhg.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {

    /**
     * Message is "timestamp=<t>&nonce=<n>" plus "&params=<md5 hex of jsonStr>" when jsonStr is
     * non-empty. It is passed to EncryptUtil.encryptHmacSHA1 with the key "<requestUri>&<appKey>".
     */
    public static String getSign(int nonce, String appKey, String jsonStr, Long timeMillis) {
        String requestUri = "com.example.app.android";//客户端包名.

        // 参数md5
        StringBuilder paramMD5Sb = new StringBuilder();
        String paramMD5;
        if (!TextUtils.isEmpty(jsonStr)) {
            if (!TextUtils.isEmpty(jsonStr)) {
                paramMD5 = MD5Util.md5Hex(jsonStr);
                paramMD5Sb.append("params=").append(paramMD5);
            }
        }

        StringBuilder sb = new StringBuilder();
        // With timeMillis 1000 and nonce 7 this gives "timestamp=1000&nonce=7"; a null timeMillis
        // is appended as "null".
        sb.append("timestamp=").append(timeMillis).append("&nonce=").append(nonce);
        if (paramMD5Sb.length() > 0) {
            sb.append("&").append(paramMD5Sb);
        }

        String newAppSecret="";
        // An empty appKey still yields a key ending in "&".
        if (!TextUtils.isEmpty(appKey)) {
            newAppSecret = requestUri + "&" + appKey;
        }else{
            newAppSecret = requestUri + "&";
        }

        return EncryptUtil.encryptHmacSHA1(sb.toString(), newAppSecret);
    }


    /**
     * Keys are sorted in natural String order, entries with null or empty values are skipped, and
     * pairs are joined with "&": {b=2, a=1, c=""} gives "a=1&b=2". An empty map gives "".
     */
    public static String sortParams(Map<String, String> paramsTreeMap) {
        String param = "";
        List<String> keys = new ArrayList<>(paramsTreeMap.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (paramsTreeMap.get(key) == null || TextUtils.isEmpty(paramsTreeMap.get(key))) {
                continue;
            }
            // The first pair written gets no leading "&", even when earlier keys were skipped.
            if("".equals(param)) {
                param += key + "=" + StringUtils.ifNull(paramsTreeMap.get(key));
            }else {
                param += "&" + key + "=" + StringUtils.ifNull(paramsTreeMap.get(key));
            }
        }
        return param;
    }



}
