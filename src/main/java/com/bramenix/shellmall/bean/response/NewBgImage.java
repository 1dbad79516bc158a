/*
 * Pairs a showSwitch flag with a list of background images.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class NewBgImage {
    public int showSwitch;
    public List<BgImage> items;
}
