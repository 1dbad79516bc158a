/*
 * Holds a title, a url and a list of tip lines.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class SalesAwardTipBean {

    public String title;
    public String url;
    public List<String> tips;
}
