/*
 * Pairs the search-result screen with its presenter: the view asks for searches, extra pages and
 * item requests, and the presenter answers through the view callbacks.
 */
package com.bramenix.shellmall.search.searchresult;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.ItemBean;

import java.util.List;

public interface SearchResultContract {

    interface Presenter extends BasePresenter {

        /**
         * skipcontent is the sort type the activity sends (1 all, 2 volume, 3 price), and order is
         * 1 or 0.
         */
        void start(String search, int skipcontent, int order);

        void loadMore(String s);

        void setPleaseShell(String word);
    }

    interface View extends BaseView<Presenter> {

        void showNoData();

        void showData(List<ItemBean> data);

        void setItemId(List<String> out);

        void showLoadingMore(List<ItemBean> data);

        void showError(String message);

        void getNeed();
    }
}
