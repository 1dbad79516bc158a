/*
 * Shows an order's logistics: a product list, then one tab per package, with switching tabs
 * swapping the carrier line and tracking timeline. preworkAfterInitView reads "after_sale_source",
 * then either parses an order JSON or reads order and sku ids, and initEvent wires the clicks and
 * calls getShip. getShip chooses one of two service calls by that source, and both share a
 * callback that fills the screen or shows the empty view. A single LogisticsAdapter is created on
 * the first display and then reused through setData for every package.
 */
package com.bramenix.shellmall.myorder.shipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.base.RealCallback;
import com.bramenix.shellmall.bean.request.AfterSaleDetailBody;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.CarrierInfoBean;
import com.bramenix.shellmall.bean.response.ExpressInfoBean;
import com.bramenix.shellmall.bean.response.LogisticsListBean;
import com.bramenix.shellmall.bean.response.ShipmentBean;
import com.bramenix.shellmall.bean.response.SnapshotSkuBean;
import com.bramenix.shellmall.product.timeline.BlankFragment;
import com.bramenix.shellmall.view.scroll.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShipmentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;
    private TextView mCopy;
    private TextView mShipNum;
    private TextView mShipName;
    private RecyclerView mRecycleview;
    private RecyclerView mShipRecycleview;
    private LinearLayout mLlAll;
    private LinearLayout mNoDetail;
    private TextView mPlease;
    private XTabLayout mTab;
    private ViewPager mVp;
    /**
     * -1 selects the order request and 2 the after-sale request; any other value makes getShip
     * send nothing.
     */
    private int mSource=-1;
    /**
     * Reused across refreshes and cleared before each rebuild.
     */
    private List<Fragment> listFragment=new ArrayList<>();
    private LogisticsAdapter mLogisticsAdapter=null;
    /**
     * The timeline list shown most recently.
     */
    private List<ExpressInfoBean> mData=null;
    private CancelOrderBean mCancelOrderBean;
    private long mOrderId;
    private int mSkuId;


    private TextView mTvInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shipment;
    }

    @Override
    protected void preworkAfterInitView() {
        mSource=getIntent().getIntExtra("after_sale_source",-1);
        if(mSource==-1){
            String ship=getIntent().getStringExtra("order_ship");
            Gson gson=new Gson();
            // A missing "order_ship" extra makes Gson return null, and that null bean is what
            // checkShipment receives.
            mCancelOrderBean=gson.fromJson(ship,CancelOrderBean.class);
        } else if(mSource==2){
            // Absent extras are sent as the defaults 0 and -1.
            mOrderId=getIntent().getLongExtra("order_id",0L);
            mSkuId=getIntent().getIntExtra("sku_id",-1);
        }
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mPlease.setOnClickListener(this);
        getShip();

    }

    private void getShip() {
        RealCallback<ShipmentBean> callback= new RealCallback<ShipmentBean>(){
            @Override
            public void onSuccess(ShipmentBean shipmentBean, boolean dataIsNull) {
                // Starts in the empty state and switches to content only if products or packages
                // exist, so a response with neither shows the no-detail view.
                onShow(false,true);
                List<SnapshotSkuBean> snapshotSkuBeans=shipmentBean.skuList;
                List<LogisticsListBean> logisticsListBeans=shipmentBean.logisticsList;
                if(snapshotSkuBeans!=null&&snapshotSkuBeans.size()>0){
                    showShellInfo(snapshotSkuBeans);
                    onShow(true,false);
                }else {
                    // Only the product header is hidden; content can still appear below if
                    // packages exist.
                    mTvInfo.setVisibility(View.GONE);
                }
                if(logisticsListBeans!=null&&logisticsListBeans.size()>0){
                    // The first package fills the initial detail, and the other packages are shown
                    // through the tab listener.
                    CarrierInfoBean carrierInfoBean=logisticsListBeans.get(0).carrier;
                    List<ExpressInfoBean> mData=logisticsListBeans.get(0).expressInfoList;
                    List<String> mBagTitle=new ArrayList<>();
                    for(int index=0;index<logisticsListBeans.size();index++){
                        // One title per package: three packages give "包裹1", "包裹2" and "包裹3".
                        mBagTitle.add("包裹"+(index+1));
                    }
                    showShipDetail(carrierInfoBean,mData);
                    List<Fragment> fragmentList=getFragmentList(mBagTitle,mVp);
                    showXtab(mVp,mTab,logisticsListBeans,fragmentList,mBagTitle);
                    onShow(true,false);
                }
            }
            @Override
            public void onError(String msg, int code) {
                // Errors show the empty view, where tv_refresh calls getShip again.
                onShow(false,true);
            }
        };
        if(mSource==-1){
            SeashellManager.creatDBService().checkShipment(mCancelOrderBean).enqueue(callback);
        }else if(mSource==2){
            AfterSaleDetailBody body=new AfterSaleDetailBody();
            body.orderId=mOrderId;
            body.skuId=mSkuId;
            SeashellManager.creatDBService().supplementCheckShipment(body).enqueue(callback);
        }
    }

    private List<Fragment> getFragmentList(List<String> title,ViewPager viewPager){

        // Cleared because each refresh reuses this list; one BlankFragment per title keeps the
        // page count equal to the tab count.
        listFragment.clear();
        for(int i=0;i<title.size();i++){
            BlankFragment fragment=new BlankFragment();
            listFragment.add(fragment);
        }
        return listFragment;
    }

    private void showXtab(ViewPager viewPager,XTabLayout xTabLayout, List<LogisticsListBean> logisticsListBeans,List<Fragment> mFragmentList,List<String> title){
        ShipChannelAdapter  shipChannelAdapter=new ShipChannelAdapter(getSupportFragmentManager(), mFragmentList, getApplicationContext());
        //给viewPager去设置缓冲的页面数量
        viewPager.setOffscreenPageLimit(logisticsListBeans.size());
        viewPager.setAdapter(shipChannelAdapter);

        xTabLayout.setupWithViewPager(viewPager);

        // Tabs follow the order of logisticsListBeans, so the tab position indexes the package
        // directly.
        shipChannelAdapter.setOnXTableSelectListener(index->{
            showShipDetail(logisticsListBeans.get(index).carrier,logisticsListBeans.get(index).expressInfoList);
        });

        shipChannelAdapter.addIndicatorWidthListener(xTabLayout,logisticsListBeans.size());
        //Tab不能像ViewPager一样直接添加数据，需要加入自定义的TabView。
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = xTabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets a custom view labelled with its package title.
                tab.setCustomView(shipChannelAdapter.getTabView(i,title.get(i),xTabLayout));
            }
        }
        try {
            // Selects the first tab and sizes the indicator to its title; any failure is ignored.
            xTabLayout.getTabAt(0).select();
            shipChannelAdapter.setFirstIndicatorWidth(title.get(0),xTabLayout);

        } catch (Exception ignore) {

        }
    }
    /**
     * A null carrier or an empty entry list clears that part of the previous package's display.
     */
    private void showShipDetail(CarrierInfoBean carrierInfoBean,List<ExpressInfoBean> expressInfos){
        if(carrierInfoBean!=null){
            showShipInfo(carrierInfoBean);
        }else {
            mShipName.setText("");
            mShipNum.setText("");
        }
        // An empty list is still passed on, so the timeline shows no rows instead of the previous
        // package's entries.
        if(expressInfos!=null&&expressInfos.size()>0){
            showShipInfoDetail(expressInfos);
        }else {
            showShipInfoDetail(new ArrayList<>());
        }
    }


    private void onShow(boolean showContent, boolean showEmpty) {
        // The two flags are independent; callers pass opposite values to switch between content
        // and empty state.
        mLlAll.setVisibility(showContent ? View.VISIBLE : View.GONE);
        mNoDetail.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }
    private void showShipInfoDetail(List<ExpressInfoBean> expressInfos){
        this.mData=expressInfos;
        if(mLogisticsAdapter==null){
            // Created with the application context, so phone-link taps rely on the
            // FLAG_ACTIVITY_NEW_TASK set in LogisticsAdapter.
            mLogisticsAdapter=new LogisticsAdapter(getApplicationContext(),expressInfos);
            GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
            mShipRecycleview.setLayoutManager(manager);
            mShipRecycleview.setAdapter(mLogisticsAdapter);
        }else {
            mLogisticsAdapter.setData(expressInfos);
        }
    }
    private void showShipInfo(CarrierInfoBean carrierInfoBean){
        mShipName.setText(carrierInfoBean.carrierName);
        // The "运单编号：" prefix is stripped again in onClick's copy, so both strings must stay
        // identical.
        mShipNum.setText("运单编号："+carrierInfoBean.trackNo);
    }
    private void showShellInfo(List<SnapshotSkuBean> mData){
        // A new product adapter is created on every response, unlike the reused timeline adapter.
        ShipmentAdapter mAdaper=new ShipmentAdapter(getApplicationContext(),mData);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
        mRecycleview.setLayoutManager(manager);
        mRecycleview.setAdapter(mAdaper);

    }

    @Override
    protected void initView() {
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mCopy = (TextView) findViewById(com.rentador.shellmall.R.id.tv_copy);
        mShipNum = (TextView) findViewById(R.id.tv_shipnum);
        mShipName = (TextView) findViewById(R.id.tv_shipname);
        mRecycleview = (RecyclerView) findViewById(R.id.recyvleview);
        mShipRecycleview = (RecyclerView) findViewById(R.id.ship_recycleview);
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mNoDetail = (LinearLayout) findViewById(com.rentador.shellmall.R.id.no_detail);
        mPlease = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mTab = (XTabLayout) findViewById(R.id.tab);
        mVp = (ViewPager) findViewById(com.rentador.shellmall.R.id.view_pager);
        mTvInfo = (TextView) findViewById(R.id.tv_info);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case com.rentador.shellmall.R.id.tv_copy:
                // Copies the tracking number without its prefix; when no carrier was shown the
                // text is empty, and "" is copied but the toast still appears.
                DeviceHelper.copyTextToClipboard(getApplicationContext(),mShipNum.getText().toString().replace("运单编号：",""));
                FastToast.show("复制成功");
                break;
            case com.rentador.shellmall.R.id.tv_refresh:
                getShip();
                break;
            default:
                break;
        }
    }
}
