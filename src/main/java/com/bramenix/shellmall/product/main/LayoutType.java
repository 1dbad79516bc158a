/*
 * Declares three integer layout-kind constants inside an annotation type.
 */
package com.bramenix.shellmall.product.main;

public @interface LayoutType {
    int JING_XUAN = 0x0f;
    int NATIVE = 0x10;
    int WEB = 0x11;
}
