/*
 * Wraps a list of Bank items.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class BankBean {
    public List<Bank> items;
}
