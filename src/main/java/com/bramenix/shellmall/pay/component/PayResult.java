/*
 * String constants for the possible payment outcomes; the StringDef lets lint limit strings
 * annotated with PayResult to these five values.
 */
package com.bramenix.shellmall.pay.component;

import androidx.annotation.StringDef;

@StringDef({PayResult.PAY_SUCCESS, PayResult.PAY_CANCEL, PayResult.PAY_FAIL, PayResult.PAY_INVALID, PayResult.PAY_UNKNOWN})
public @interface PayResult {

    /**
     * 支付结果：成功
     */
    String PAY_SUCCESS = "success";

    /**
     * 支付结果：用户取消
     */
    String PAY_CANCEL = "cancel";

    /**
     * 支付结果：失败
     */
    String PAY_FAIL = "fail";

    /**
     * 支付结果：无效
     */
    String PAY_INVALID = "invalid";

    /**
     * 支付结果：未知
     */
    String PAY_UNKNOWN = "unknown";
}
