/*
 * Stand-in for the Alipay SDK's PayTask, which no registry serves here: no payment can be made from
 * this build, so payV2 answers unpaid, resultStatus "6001" (user cancelled) with a memo saying so.
 *
 * For tests only: PayTask.setTestResult(String resultStatus) makes every later payV2 answer that
 * resultStatus instead (e.g. "9000" paid, "4000" failed); setTestResult(null) goes back to "6001".
 * Nothing in main code may call setTestResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Set by tests only; null means the normal unpaid answer.
     */
    private static volatile String testResultStatus;

    final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the resultStatus payV2 answers from now on; null resets to "6001".
     */
    public static void setTestResult(String resultStatus) {
        testResultStatus = resultStatus;
    }

    /**
     * Answers a map with resultStatus, memo and result (empty: nothing was signed or paid).
     * showLoading is ignored, there is no payment screen to show.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResultStatus;
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "Alipay is not available in this build, nothing was paid");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "test result");
        }
        result.put("result", "");
        return result;
    }
}
