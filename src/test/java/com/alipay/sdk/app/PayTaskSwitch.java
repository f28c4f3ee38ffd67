package com.alipay.sdk.app;

/** Test-side switch of the Alipay stand-in: "9000" pays, anything else (default "6001") does not. */
public class PayTaskSwitch {
    public static void set(String status) {
        PayTask.resultStatus = status;
    }
}
