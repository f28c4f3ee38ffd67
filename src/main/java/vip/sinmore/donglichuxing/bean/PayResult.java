/*
 * Reads the three known keys out of the map returned by the payment SDK; any other keys are
 * ignored.
 */
package vip.sinmore.donglichuxing.bean;

import java.util.Map;

/**
 * The map PayTask.payV2 returns; resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so test the status with
        // "9000".equals(getResultStatus()).
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // For example, status "9000", memo "" and result "x" print as
        // resultStatus={9000};memo={};result={x}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
