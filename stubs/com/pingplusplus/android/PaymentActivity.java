// Stand-in for the Ping++ SDK's payment screen (com.pingplusplus.android.PaymentActivity), which no
// registry here serves. There is no payment channel here: it returns at once with pay_result
// "cancel" (the user cancelled) unless a test has set another result with setPayResultForTest
// ("success" paid).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static String sPayResult = "cancel";

    /**
     * For tests only: the pay_result the next payments return; "cancel" restores the cancelling
     * user.
     */
    public static void setPayResultForTest(String payResult) {
        sPayResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", sPayResult)
                .putExtra("error_msg", "")
                .putExtra("extra_msg", ""));
        finish();
    }
}
