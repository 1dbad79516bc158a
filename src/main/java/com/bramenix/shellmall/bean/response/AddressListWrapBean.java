/*
 * Wraps the list of AddressListInfo entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class AddressListWrapBean {

    public List<AddressListInfo> receiveAddressList;
}
