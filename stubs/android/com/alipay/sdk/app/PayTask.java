// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service not rebuilt here: every
// payment answers unpaid ("6001", cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    // Only tests switch this (to "9000" for paid); the app never does.
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }
}
