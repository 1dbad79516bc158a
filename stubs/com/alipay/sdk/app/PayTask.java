// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry here serves.
// There is no Alipay here: payV2 answers as a user who cancels (resultStatus 6001) unless a test has
// set another status with setResultStatusForTest (9000 paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String USER_CANCELLED = "6001";

    private static String sResultStatus = USER_CANCELLED;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * For tests only: the resultStatus the next payments answer with; "6001" restores the
     * cancelling user.
     */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sResultStatus);
        result.put("memo", USER_CANCELLED.equals(sResultStatus) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
