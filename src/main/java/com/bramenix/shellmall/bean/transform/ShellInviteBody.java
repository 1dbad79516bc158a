/*
 * Request body that carries one int imageId for an invite image template.
 */
package com.bramenix.shellmall.bean.transform;

public class ShellInviteBody {
    public int imageId;//邀请图片模板id 1 2 3 4

}
