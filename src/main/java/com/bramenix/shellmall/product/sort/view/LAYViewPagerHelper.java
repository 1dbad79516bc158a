package com.bramenix.shellmall.product.sort.view;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class LAYViewPagerHelper {
    private final LAYScroller scroller;

    public LAYViewPagerHelper(ViewPager viewPager) {
        scroller = new LAYScroller(viewPager.getContext());
        try {
            // ViewPager scrolls through its private mScroller; swapping it makes setNoDuration take effect.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public LAYScroller getScroller() {
        return scroller;
    }
}
