/*
 * Upload result that lists ImageWrapBean entries, each with a uri string and an int type in the
 * sample.
 */
package com.bramenix.shellmall.bean.response;

import java.util.List;

public class UploadImgFilesBean {


    /**
     * imgs : [{"uri":"7802ed26-294a-431d-8f3f-6b0950204f55","type":1}]
     */

    public List<ImageWrapBean> imgs;

}
