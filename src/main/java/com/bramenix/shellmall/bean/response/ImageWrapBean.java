/*
 * Image data: url and key strings, with width and height as ints.
 */
package com.bramenix.shellmall.bean.response;

public class ImageWrapBean {
    /**
     * imageKey : 54f2bf0d-9980-49c8-8b2b-f06ddb6330e8
     * width : 412
     * height : 581
     */

    public String imageUrl;
    public String imageKey;
    public int width;
    public int height;
}
