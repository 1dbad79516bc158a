/*
 * Integer codes for the kinds of content an entity carries, from text only up to video; the
 * annotation is kept in source only.
 */
package com.bramenix.shellmall.circle.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EntityType {

    /**
     * 只有文字
     */
    int ONLY_TEXT = 100;

    /**
     * 包含一张图片
     */
    int ONE_IMG = 101;

    /**
     * 包含四张图片
     */
    int FOUR_IMGS = 102;

    /**
     * 包含9张图片
     */
    int NINE_IMGS = 103;

    int VIDEO = 104;
}
