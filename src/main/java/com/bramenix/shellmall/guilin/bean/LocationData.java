/*
 * Defines two list entry classes, each reporting a fixed item type, so a multi-type adapter can
 * pick one of two row layouts.
 */
package com.bramenix.shellmall.guilin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LocationData {
    public static class Item1 implements MultiItemEntity {
        @Override
        public int getItemType() {
            return TYPE_ITEM1;
        }
    }

    public static class Item2 implements MultiItemEntity {
        @Override
        public int getItemType() {
            return TYPE_ITEM2;
        }
    }

    /**
     * LocationAdapter switches on these values, so they must stay distinct.
     */
    public static final int TYPE_ITEM1 = 1;
    public static final int TYPE_ITEM2 = 2;
}
