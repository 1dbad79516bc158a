package com.bramenix.shellmall.utils;

/**
 * Text and colour of a withdrawal's status: 1 待审核, 2 审核通过, 3 提现失败, 4 提现成功.
 */
public class BalanceUtil {

    public static String BalanceDes(int status) {
        switch (status) {
            case 1:
                return "待审核";
            case 2:
                return "审核通过";
            case 3:
                return "提现失败";
            case 4:
                return "提现成功";
            default:
                return "";
        }
    }

    /**
     * A "#RRGGBB" colour: red for a failed withdrawal, green for a paid one, grey while pending.
     */
    public static String BalanceColor(int status) {
        switch (status) {
            case 3:
                return "#ff2045";
            case 4:
                return "#1aad19";
            default:
                return "#999999";
        }
    }
}
