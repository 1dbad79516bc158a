/*
 * Wraps the list of courier companies available for self-shipping.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class ExpressCompanyWrapBean {

    public List<ExpressCompanyBean> companys;
}
