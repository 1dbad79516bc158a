/*
 * Pairs the presenter and view for applying for after-sale service. Presenter calls start requests
 * for the type options, the refund amount, photo upload, submission and an existing after-sale
 * record. The view methods receive each result or error message.
 */
package com.bramenix.shellmall.aftersale.mvp;

import com.bramenix.shellmall.base.BasePresenter;
import com.bramenix.shellmall.base.BaseView;
import com.bramenix.shellmall.bean.request.AfterSellCommitRequestBean;
import com.bramenix.shellmall.bean.request.AfterSellMoneyRequestBean;
import com.bramenix.shellmall.bean.response.AfterSaleTypeConfig;
import com.bramenix.shellmall.bean.response.FindAfterSaleBean;
import com.bramenix.shellmall.bean.response.UploadImgFilesBean;

import java.util.ArrayList;
import java.util.List;

public interface ApplyAfterSellContract {

    interface Presenter extends BasePresenter {
        /**
         * Loads the after-sale type options for one order line; the result reaches showData
         * together with the sku count.
         */
        void start(long orderId, int skuId);

        void getMoney(AfterSellMoneyRequestBean requestBean);

        void uploadPhoto(ArrayList<String> path);

        void commit(AfterSellCommitRequestBean requestBean);

        /**
         * Looks up an existing after-sale record for the same order and sku; the result reaches
         * showFixAfterSale.
         */
        void getInfo(long orderId, int skuId);
    }

    interface View extends BaseView<Presenter> {

        void showData(List<AfterSaleTypeConfig> afterSaleTypeConfigs, int skuCnt);

        /**
         * Also used to show plain messages, such as the text shown after a successful commit.
         */
        void showError(String msg);

        void showMoney(double fee);

        /**
         * May receive null when no local photo needed uploading.
         */
        void showUpLoadSucc(UploadImgFilesBean reponse);

        void commitSucc();

        void showFixAfterSale(FindAfterSaleBean response);
    }
}
