/*
 * Shows the after-sale options for one order item. The order and SKU ids come from the launching
 * Intent, a request built from them is sent through SeashellManager's service, and each returned
 * type becomes one row in a single-column RecyclerView. Rows live in mData, which showData refills
 * in place and AfterSellAdapter displays. From initData until onDestroy the activity listens on
 * the EventBus and closes itself when a code-0 event carries true. initView must have assigned
 * mRecycleView and mBack before preworkAfterInitView runs, because initData and initEvent use
 * them.
 */
package com.bramenix.shellmall.aftersale.view;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.shellmall.aftersale.adapter.AfterSellAdapter;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.AfterSellRequestBean;
import com.bramenix.shellmall.bean.response.AfterSaleTypeInfo;
import com.bramenix.shellmall.bean.response.AfterSellBean;
import com.bramenix.shellmall.bean.transform.RecycleViewItemData;
import com.bramenix.shellmall.utils.DialogEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSellActivity extends BaseActivity {


    private 
    RecyclerView mRecycleView;
    private long mOrderId;
    private int mSkuid;
    private ImageView mBack;
    private AfterSellAdapter mAfterSellAdapter;
    private List<RecycleViewItemData> mData = new ArrayList<>();

    @Override
    protected void preworkAfterInitView() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, so the request is still sent with 0 ids rather than being
        // skipped.
        mOrderId = intent.getLongExtra("order_id",0);
        mSkuid = intent.getIntExtra("sku_id",0);
        initData();
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(v -> finish());
    }

    
    private void initData() {
        // Registration happens here and is undone in onDestroy, so getUseInfo only receives events
        // posted after this point.
        EventBus.getDefault().register(this);
        mAfterSellAdapter = new AfterSellAdapter(this , mData);
        // A span count of 1 gives one full-width column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(mAfterSellAdapter);
        getAfterSellData();
    }

    private void getAfterSellData() {
        AfterSellRequestBean afterSellRequestBean = new AfterSellRequestBean();
        afterSellRequestBean.orderId = mOrderId;
        afterSellRequestBean.skuId = mSkuid;
        SeashellManager.creatDBService().afterSale(afterSellRequestBean).enqueue(new RealCallback<AfterSellBean>() {

            @Override
            public void onSuccess(AfterSellBean afterSellBean , boolean dataIsNull) {
                // A null or empty type list leaves the rows already shown untouched. The ids
                // passed on are the ones echoed in the response, not the Intent values.
                if (afterSellBean.typesInfos != null && afterSellBean.typesInfos.size() >0){
                    showData(afterSellBean.typesInfos,afterSellBean.orderId,afterSellBean.skuId);
                }
            }

            @Override
            public void onError(String message , int code) {

            }
        });
    }


    /**
     * Runs on the main thread, so finish is called from the UI thread. Only event code 0 with a
     * payload of true closes the screen, and the payload of a code-0 event must be a Boolean
     * because it is unboxed directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUseInfo(DialogEvent<Object> mDialogEvent) {
        if (mDialogEvent.getEventCode() == 0) {
            if ((boolean) mDialogEvent.getE()) {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when initData never registered this
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    
    private void showData(List<AfterSaleTypeInfo> typesInfos, long orderId, int skuId) {
        // The list is cleared and refilled rather than replaced because this object is the one
        // handed to the adapter in initData. For example, two types in the response yield two
        // rows. Each row is a map with title, describe, type and the same orderId and skuId as
        // strings, tagged with view type 0.
        mData.clear();
        for (int i = 0; i < typesInfos.size(); i++) {
            Map<String,String> item = new HashMap<>(16);
            AfterSaleTypeInfo afterSaleTypeInfo = typesInfos.get(i);
            item.put("title", afterSaleTypeInfo.title);
            item.put("describe", afterSaleTypeInfo.describe);
            item.put("orderId", orderId + "");
            item.put("skuId", skuId + "");
            item.put("type", afterSaleTypeInfo.type + "");
            mData.add(new RecycleViewItemData(item, 0));
        }
        mAfterSellAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected void initView() {
        mRecycleView = findViewById(com.bramenix.shellmall.R.id.recycleview);
        mBack = findViewById(com.rentador.shellmall.R.id.iv_back);

        setImmersionFitView(com.bramenix.shellmall.R.id.status_bar_view);
    }

    @Override
    protected int getLayoutResId() {
        return com.bramenix.shellmall.R.layout.activity_aftersell;
    }

}
