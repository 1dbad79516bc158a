package com.bramenix.shellmall.utils;

import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.resourceniche.ResourceNicheConfig;

/**
 * Resource niches shown on the product detail page.
 */
public class DetailResourceUtil {

    /**
     * The first resource of the enabled niche of this type, or null when there is none.
     */
    public static ResourceNicheListBean.ItemsBean.ResourcesBean getResourcesBean(int nicheType) {
        ResourceNicheListBean.ItemsBean itemsBean = ResourceNicheConfig.getInstance().getResourceInfo(nicheType);
        if (itemsBean == null) {
            return null;
        }
        return itemsBean.resources.get(0);
    }
}
