/*
 * Holds an int imageId and a shellUri string.
 */
package com.bramenix.shellmall.bean.request;

public class ShellImageBody {

    public int imageId;
    public String shellUri;
}
