/*
 * Keeps a preview order result and a PreviewOrderBody request together in one object.
 */
package com.bramenix.shellmall.bean.transform;

import com.bramenix.shellmall.bean.request.PreviewOrderBody;
import com.bramenix.shellmall.bean.response.PreviewOrderWrapBean;

/**
 * description: PreViewOrderBusData 预览界面的实体
 */

public class PreViewOrderBusData {
    public PreviewOrderWrapBean resultData;
    public PreviewOrderBody requestParam;

}
