package com.bramenix.shellmall.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * Pages through a list of ids held by the page: each call gives the next block, joined by commas
 * for the uris query, or "" when no ids remain from the start index.
 */
public class ItemUtil {

    private static final int ITEM_PAGE_SIZE = 30;
    private static final int BRAND_PAGE_SIZE = 8;

    private static ItemUtil sInstance;

    private ItemUtil() {
    }

    public static synchronized ItemUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ItemUtil();
        }
        return sInstance;
    }

    public String startLoading(List<String> ids, int start) {
        return join(ids, start, ITEM_PAGE_SIZE);
    }

    public String moreBrand(List<String> ids, int start) {
        return join(ids, start, BRAND_PAGE_SIZE);
    }

    private String join(List<String> ids, int start, int count) {
        if (ids == null || start >= ids.size()) {
            return "";
        }
        return TextUtils.join(",", ids.subList(start, Math.min(start + count, ids.size())));
    }
}
