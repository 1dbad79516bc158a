// Stand-in for the Ping++ SDK (com.pingplusplus.android.Pingpp), which no registry here serves.
// createPayment opens PaymentActivity for a result, as the SDK does; the stand-in activity answers
// to onActivityResult with request code REQUEST_CODE_PAYMENT.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(paymentIntent(activity, charge), REQUEST_CODE_PAYMENT);
    }

    public static void createPayment(Fragment fragment, String charge) {
        fragment.startActivityForResult(paymentIntent(fragment.requireContext(), charge), REQUEST_CODE_PAYMENT);
    }

    private static Intent paymentIntent(Context context, String charge) {
        return new Intent(context, PaymentActivity.class).putExtra(PaymentActivity.EXTRA_CHARGE, charge);
    }
}
