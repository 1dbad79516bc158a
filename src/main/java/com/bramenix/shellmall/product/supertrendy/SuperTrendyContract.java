/*
 * Contract between the list screen and its loader: getData fetches, getTrendy receives items and
 * banner URI.
 */
package com.bramenix.shellmall.product.supertrendy;

import com.bramenix.commonmodule.mvp.BasePresenter;
import com.bramenix.commonmodule.mvp.IView;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailItemBean;

import java.util.List;

/**
 * 超级潮品契约类接口
 *
 */
public interface SuperTrendyContract {

    interface View extends IView<Presenter> {
        /**
         * bannerUri may be null or blank; the view then adds no banner row.
         */
        void getTrendy(List<SuperTrendyDetailItemBean> data,String bannerUri);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getData();

    }
}
