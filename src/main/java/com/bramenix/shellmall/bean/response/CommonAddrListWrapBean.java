/*
 * Wraps the list of saved past addresses as CommonAddrBean entries.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class CommonAddrListWrapBean {

    public List<CommonAddrBean> commonAddressList;

}
