/*
 * Implements the after-sale presenter by sending each request through
 * SeashellManager.creatDBService() and passing callback results to the view. Only start drives the
 * view's load state, through failedLoad and endLoad. The other calls report through showError or
 * their own show methods. uploadPhoto builds multipart parts from local files first, and skips the
 * network call when there is nothing to send.
 */
package com.bramenix.shellmall.aftersale.mvp;

import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody;
import com.bramenix.shellmall.bean.request.AfterSellCommitRequestBean;
import com.bramenix.shellmall.bean.request.AfterSellMoneyRequestBean;
import com.bramenix.shellmall.bean.request.AfterSellRequestBean;
import com.bramenix.shellmall.bean.response.ApplyAfterSellBean;
import com.bramenix.shellmall.bean.response.DefaultMoneyBean;
import com.bramenix.shellmall.bean.response.EmptyBean;
import com.bramenix.shellmall.bean.response.FindAfterSaleBean;
import com.bramenix.shellmall.bean.response.UploadImgFilesBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyAfterSellPresenter implements ApplyAfterSellContract.Presenter {

    private ApplyAfterSellContract.View view;


    public ApplyAfterSellPresenter(ApplyAfterSellContract.View view) {
        this.view = view;
        // Registers itself with the view at construction, so the view can call the presenter as
        // soon as this returns.
        view.setPresenter(this);
    }


    @Override
    public void start(long orderId, int skuId) {
        AfterSellRequestBean requestA=new AfterSellRequestBean();
        requestA.orderId = orderId;
        requestA.skuId = skuId;
        SeashellManager.creatDBService()
                .applyAfterSale(requestA).enqueue(new RealCallback<ApplyAfterSellBean>(){
            @Override
            public void onSuccess(ApplyAfterSellBean response, boolean dataIsNull) {
                // An empty or missing type list counts as a failed load, and endLoad runs only
                // after data has been shown.
                if(response == null || response.afterSaleTypeConfigs == null || response.afterSaleTypeConfigs.size() <= 0){
                    view.failedLoad();
                    return;
                }
                view.showData(response.afterSaleTypeConfigs, response.skuCnt);
                view.endLoad();
            }

            @Override
            public void onError(String msg, int code) {
                // A request error both marks the load as failed and shows the message.
                view.failedLoad();
                view.showError(msg);
            }
        });
    }

    @Override
    public void getMoney(AfterSellMoneyRequestBean requestBean) {
        SeashellManager.creatDBService().getAfterSaleMoney(requestBean).enqueue(new RealCallback<DefaultMoneyBean>(){
            @Override
            public void onSuccess(DefaultMoneyBean response, boolean dataIsNull) {
                if(response == null){
                    return;
                }
                view.showMoney(response.defaultFee);
            }

            // Errors in the money request are ignored, so the view keeps whatever amount it showed
            // before.
            @Override
            public void onError(String msg, int code) {

            }
        });
    }

    @Override
    public void uploadPhoto(ArrayList<String> pathLists) {
        List<MultipartBody.Part> files = new ArrayList<>();
        // The last entry is never read. Example: three paths visit indices 0 and 1 only. An empty
        // list gives a bound of -1 and no passes.
        for (int i = 0; i < pathLists.size()-1; i++) {
            String url = pathLists.get(i);
            // Web URLs are skipped; only local files become upload parts.
            if (url.startsWith("http://") || url.startsWith("https://")){
               continue;
            }
            File file = new File(url);
            if (!file.exists()) {
                FastToast.show("文件不存在!");
                // A missing file shows a toast and stops the loop. Parts gathered before it are
                // still uploaded, and later paths are dropped.
                break;
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
            // Each file is sent as image/jpg under the form field "imgs", named by its file name.
            files.add(MultipartBody.Part.createFormData("imgs", file.getName(), requestFile));
        }

        if(files.size() <= 0){
            // With no parts to send, the view is told of success with null instead of a response.
            view.showUpLoadSucc(null);
            return;
        }
        SeashellManager.creatDBService().uploadImageFiles(files).enqueue(new RealCallback<UploadImgFilesBean>() {
            @Override
            public void onSuccess(UploadImgFilesBean response,boolean dataIsNull) {
                if(response == null){
                    // A null body is reported as an upload failure.
                    view.showError("上传失败");
                    return;
                }
                view.showUpLoadSucc(response);
            }

            @Override
            public void onError(String msg, int code) {
                view.showError(msg);
            }
        });
    }

    @Override
    public void commit(AfterSellCommitRequestBean requestBean) {
        SeashellManager.creatDBService().getAfterSaleCommit(requestBean).enqueue(new RealCallback<EmptyBean>(){
            @Override
            public void onSuccess(EmptyBean response, boolean dataIsNull) {
                // The success text goes through showError before commitSucc, so the message
                // appears first.
                view.showError("提交成功");
                view.commitSucc();
            }

            @Override
            public void onError(String msg, int code) {
               view.showError(msg);
            }
        });

    }

    @Override
    public void getInfo(long orderId, int skuId) {
        // Looks up the after-sale record for this order and sku. A null response is dropped;
        // any other goes to showFixAfterSale.
        AfterSaleDetailBody detailBodyRequest = new AfterSaleDetailBody();
        detailBodyRequest.orderId = orderId;
        detailBodyRequest.skuId = skuId;
        SeashellManager.creatDBService().findAfterSale(detailBodyRequest).enqueue(new RealCallback<FindAfterSaleBean>(){
            @Override
            public void onSuccess(FindAfterSaleBean response, boolean dataIsNull) {
                if(response == null){
                    return;
                }
                view.showFixAfterSale(response);
            }

            @Override
            public void onError(String msg, int code) {
                // A lookup error is shown to the user, while a null result is dropped without
                // notice.
                view.showError(msg);
            }
        });
    }
}
