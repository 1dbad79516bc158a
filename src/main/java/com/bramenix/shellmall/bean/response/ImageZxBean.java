/*
 * Single-field holder: a list of strings named qr.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

/**
 * 只是为了上传图片
 */
public class ImageZxBean {

    public List<String> qr;
}
