/*
 * Holds one balance entry: an operType code plus operName, amount and operTime strings.
 */
package com.bramenix.shellmall.bean.response;

public class Balance {

    public int operType;
    public String operName;
    public String amount;
    public String operTime;
}
