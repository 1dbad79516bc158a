/*
 * MVP contract for the search screen. The presenter's start loads hot words, and the view receives
 * them through showItem, or through shoNoItem when none come back.
 */
package com.bramenix.shellmall.search;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.Keyword;

import java.util.List;

public interface SearchContract {
    interface Presenter extends BasePresenter {
        void start();

    }

    interface View extends BaseView<Presenter> {

        /**
         * 设置第一栏数据
         * @param keywords
         */
        void showItem(List<Keyword> keywords);

        void shoNoItem();

    }
}
