/*
 * Stand-in for Alipay's payment SDK (not served). It is a billing service: no payment can be made
 * here, so every payment answers unpaid ("6001", cancelled by the user) and never success.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers {resultStatus: "6001", memo: "用户中途取消", result: ""} for any order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
