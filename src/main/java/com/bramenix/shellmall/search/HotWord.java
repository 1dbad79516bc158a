package com.bramenix.shellmall.search;

import com.bramenix.shellmall.bean.response.Keyword;

import java.util.List;

/**
 * Keeps the hot words SearchActivity loaded, so the result page can offer them when nothing is found.
 */
public class HotWord {

    private static HotWord sInstance;

    private List<Keyword> items;

    private HotWord() {
    }

    public static synchronized HotWord getInstance() {
        if (sInstance == null) {
            sInstance = new HotWord();
        }
        return sInstance;
    }

    public List<Keyword> getItems() {
        return items;
    }

    public void setItems(List<Keyword> items) {
        this.items = items;
    }
}
