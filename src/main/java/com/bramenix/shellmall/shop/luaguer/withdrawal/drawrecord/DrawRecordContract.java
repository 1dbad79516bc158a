/*
 * Defines the contract for the withdrawal record list: the presenter loads a page by cursor, and
 * the view receives full or appended lists, paging state, empty states and errors.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.drawrecord;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.response.PresentRecord;

import java.util.List;

/**
 * 提现记录页
 */
public interface DrawRecordContract {
    interface View extends BaseView<Presenter> {


        void showData(List<PresentRecord> data);

        void showError(String msg);

        void showHasMore(int hasMore, int cursor);

        void showMoreOrder(List<PresentRecord> data);

        void showNoOrder();

        void showNoOrderError();
    }

    interface Presenter extends BasePresenter {

        /**
         * Pass 1 for the first page. Any other value is taken as the cursor that showHasMore last
         * delivered.
         */
        void start(int i);

    }


}
