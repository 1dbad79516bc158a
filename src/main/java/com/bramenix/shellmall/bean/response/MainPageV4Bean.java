/*
 * Page data with niches and timelines; currentTime is a string here, not a long.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 领券中心主界面，赫然还用到了shopdetails
 */
public class MainPageV4Bean {

    public List<NichesBean> niches;
    public List<TimeLine> timeLines;
    public String currentTime;
}
