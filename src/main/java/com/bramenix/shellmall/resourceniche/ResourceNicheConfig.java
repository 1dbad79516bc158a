/*
 * Process-wide holder for the latest resource slot list and the listeners waiting for it. A loader
 * passes a fetched list to setResourceNicheListInfo, which stores its items and calls each
 * registered listener. Listeners added after that get an immediate callback instead. Screens look
 * up a slot by its type code through getResourceInfo, or through getResourceNoEmptyInfo when they
 * also need a usable first resource.
 */
package com.bramenix.shellmall.resourceniche;

import com.bramenix.shellmall.bean.response.ResourceNicheListBean;
import com.bramenix.shellmall.utils.CheckHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 资源位相关配置
 */

public class ResourceNicheConfig {

    private static ResourceNicheConfig resourceNicheConfig;

    /**
     * This stays null until the first non-null bean arrives, and lookups return null while it is
     * null or empty.
     */
    private List<ResourceNicheListBean.ItemsBean> items;
    private ArrayList<ResourceNicheSuccessListener> resourceNicheSuccessListeners = new ArrayList<>();
    private ResourceNicheConfig() {
    }

    public static ResourceNicheConfig getInstance() {
        if (resourceNicheConfig == null) {
            synchronized (ResourceNicheConfig.class) {
                if (resourceNicheConfig == null) {
                    resourceNicheConfig = new ResourceNicheConfig();
                    resourceNicheConfig.clearResourceNicheSuccessListener();
                }
            }
        }
        return resourceNicheConfig;
    }

    /**
     * 保存资源位列表并通知监听者
     */
    public void setResourceNicheListInfo(ResourceNicheListBean resourceNicheListBean) {
        // A null bean is ignored and no listener is called. A bean whose items is null still
        // notifies the listeners, and lookups return null after that.
        if (resourceNicheListBean != null) {
            this.items = resourceNicheListBean.items;
            for (ResourceNicheSuccessListener listener : resourceNicheSuccessListeners) {
                listener.infoSuccess();
            }
        }
    }

    /**
     * Scans items in order and stops at the first one whose type equals position. Example: items
     * of types [3 with switchFlag false, 3 with switchFlag true] and position 3 give null, because
     * the first type-3 item is switched off.
     */
    public ResourceNicheListBean.ItemsBean getResourceInfo(int position) {
        if (items != null && items.size() !=0) {
            Iterator<ResourceNicheListBean.ItemsBean> iterator = items.iterator();
            while (iterator.hasNext()) {
                ResourceNicheListBean.ItemsBean itemsBean = iterator.next();
                if (itemsBean.type == position) {
                    if (itemsBean.switchFlag && itemsBean.resources != null && itemsBean.resources.size() != 0) {
                        return itemsBean;
                    }
                    // only the first item of the matching type is considered
                    return null;
                }
            }

        }
        return null;
    }

    /**
     * Narrows getResourceInfo further: the first resource must be non-null, have a non-zero
     * linkType and a non-empty imageUrl, otherwise the result is null.
     */
    public ResourceNicheListBean.ItemsBean getResourceNoEmptyInfo(int position) {
        ResourceNicheListBean.ItemsBean itemsBean = getResourceInfo(position);
        if (itemsBean != null) {
            if (itemsBean.resources != null && itemsBean.resources.size() != 0) {
                ResourceNicheListBean.ItemsBean.ResourcesBean resourcesBean = itemsBean.resources.get(0);
                if (resourcesBean != null) {
                    if (resourcesBean.linkType != 0 && CheckHelper.notEmpty(resourcesBean.imageUrl)) {
                        return itemsBean;
                    }
                }
            }
        }
        return null;
    }


    public void addResourceNicheSuccessListener(ResourceNicheSuccessListener resourceNicheSuccessListener) {
        this.resourceNicheSuccessListeners.add(resourceNicheSuccessListener);
        // Replays the callback at once when a list is already stored, so a late listener does not
        // wait for the next update.
        if (items != null) {
            resourceNicheSuccessListener.infoSuccess();
        }
    }

    public void removeResourceNicheSuccessListener(ResourceNicheSuccessListener resourceNicheSuccessListener) {
        this.resourceNicheSuccessListeners.remove(resourceNicheSuccessListener);
    }

    public void clearResourceNicheSuccessListener() {
        this.resourceNicheSuccessListeners.clear();
    }



    public interface ResourceNicheSuccessListener {
        void infoSuccess();
    }

}
