/*
 * Loads the super trendy items with one network call per getData and hands them, with the banner
 * URI, to the attached view. A non-empty item list goes to getTrendy; an empty or missing list and
 * any request error go to showError.
 */
package com.bramenix.shellmall.product.supertrendy;

import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailBean;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailItemBean;

import java.util.List;

/**
 * 超级潮品P层接口实现
 *
 */
public class SuperTrendyPresenterImp extends SuperTrendyContract.Presenter {

    /**
     * 获取超级潮品数据
     */
    @Override
    void getData() {
        SeashellManager.creatDBService().holdTrendy().enqueue(new RealCallback<SuperTrendyDetailBean>() {
            @Override
            public void onSuccess(SuperTrendyDetailBean bean, boolean dataIsNull) {
                List<SuperTrendyDetailItemBean> data = bean.items;
                // A null or empty list is reported as an error with code -1, so getTrendy never
                // gets an empty list.
                if (data != null && data.size() > 0) {
                    mView.getTrendy(data,bean.bannerUri);
                    return;
                }
                mView.showError("数据为空", -1);
            }
            @Override
            public void onError(String msg, int code) {
                mView.showError(msg, code);
            }
        });
    }
}
