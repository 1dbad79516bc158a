/*
 * Holds a list of Integer address ids.
 */
package com.bramenix.shellmall.bean.request;

import java.util.List;

public class DeleteAddressBody {

    public List<Integer> addressIdList;
}
