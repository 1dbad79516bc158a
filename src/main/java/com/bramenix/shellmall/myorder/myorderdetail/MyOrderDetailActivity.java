/*
 * Shows the detail screen for one buyer order. The order id and type arrive as intent extras and
 * are used to build a presenter, which reports back through showOrder, showExpress, showUserInfo
 * and showAddr. showOrder binds the order data, fills the item list and price rows, and uses the
 * order status to choose which deadline, logistics and action views appear. A Handler runs a
 * once-per-second payment countdown; each showOrder call and onDestroy cancel it. Clicks copy the
 * order number, reload, open the shipment screen, dial a number after a permission check, or
 * confirm receipt through the presenter.
 */
package com.bramenix.shellmall.myorder.myorderdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bramenix.commonmodule.base.BaseActivity;
import com.bramenix.commonmodule.base.Event;
import com.bramenix.commonmodule.base.OnCheckPermissionListener;
import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.commonmodule.utils.DeviceHelper;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.api.SeashellManager;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.Addr;
import com.bramenix.shellmall.bean.response.BuyerOrderBean;
import com.bramenix.shellmall.bean.response.ExpressInfoBean;
import com.bramenix.shellmall.bean.response.MyOrderDetailBean;
import com.bramenix.shellmall.bean.response.Summary;
import com.bramenix.shellmall.bean.response.UserInfoBean;
import com.bramenix.shellmall.bean.transform.RecycleViewItemData;
import com.bramenix.shellmall.databinding.ActivityMyOrderDetailBinding;
import com.bramenix.shellmall.guilin.widget.dialog.GoMapDialog;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.myorder.OrderItemFragmentAdapter;
import com.bramenix.shellmall.myorder.shipment.ShipmentActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MyOrderDetailActivity extends BaseActivity implements MyOrderDetailContract.View, View.OnClickListener, OnShellDetailListener {
    private RecyclerView mRecycleview;
    private ImageView mBack;
    private TextView mBuyInfo;
    private TextView mTime;
    private CircleImageView mPhoto;
    private TextView mName;
    private TextView mPhone;
    private TextView mCopy;
    private Handler mHandler = new Handler();
    private TextView mOrder;
    private TextView mOrderTime;
    private TextView mPayTime;
    private LinearLayout mLlPrice;
    private TextView mDeadTime;
    private RelativeLayout mLogistical;
    private RelativeLayout mBtn;
    private LinearLayout mLlAll;
    private LinearLayout mNoDetail;
    private TextView mRefresh;
    private TextView mFrom;
    private TextView mRed;
    private TextView mGrey;
    private TextView mAdr;
    private TextView mTvRemark;
    /**
     * Order type read from the intent (default 0); it is passed to the presenter on every load and
     * to the item adapter.
     */
    private long mOrderType;
    private TextView mContactServer;
    private FrameLayout mContactServerBlock;
    /**
     * Milliseconds left until the payment deadline. showOrder sets it for status 2, and mRunnable
     * counts it down.
     */
    private long payDeadlineTime;
    /**
     * Request object shared by the receive dialog and go2Ship; each of them writes the current
     * order id into it just before use.
     */
    private CancelOrderBean mCancelOrderBean = new CancelOrderBean();
    ActivityMyOrderDetailBinding mBinding;
    private MyOrderDetailContract.Presenter mPresenter;
    private long mOrderId;
    private BuyerOrderBean mOrderData;
    /**
     * Ticks once per second: it shows the remaining time, then subtracts 1000. Starting at 2500,
     * the label shows 2500, then 1500, then 500. The value then reaches -500, so the label is
     * hidden and the bound order is marked status 20 instead of being reposted.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mDeadTime.setText(DateTimeUtil.formatMMSS(payDeadlineTime) + "以后自动取消");
            payDeadlineTime = payDeadlineTime - 1000;
            if (payDeadlineTime <= 0) {
                mDeadTime.setVisibility(View.GONE);
                mBinding.getData().orderInfo.setOrderStatus(20);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Packs the two extras under the keys that preworkAfterInitView reads back ("order_id",
     * "order_type").
     */
    public static void launch(Activity activity, long orderId, long type) {
        HashMap<String, Object> maps = new HashMap<>(16);
        maps.put("order_id", orderId);
        maps.put("order_type", type);
        ActivitySkipUtil.skipAnotherActivity(activity, MyOrderDetailActivity.class, maps);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected boolean getBinding() {
        // Sets the layout through data binding and hands the binding to the base class. The bound
        // MyOrderDetailBean is read later by the call, map and countdown code.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_order_detail);
        mViewDataBinding = mBinding;
        return true;
    }



    @Override
    protected void initView() {
        mRecycleview = (RecyclerView) findViewById(com.rentador.shellmall.R.id.recycler_list);
        mBack = (ImageView) findViewById(com.rentador.shellmall.R.id.iv_back);
        mBuyInfo = (TextView) findViewById(R.id.tv_buyinfo);
        mTime = (TextView) findViewById(R.id.tv_time);
        mPhoto = (CircleImageView) findViewById(com.rentador.shellmall.R.id.iv_photo);
        mName = (TextView) findViewById(com.rentador.shellmall.R.id.tv_name);
        mPhone = (TextView) findViewById(com.rentador.shellmall.R.id.tv_phone);
        mOrder = (TextView) findViewById(R.id.tv_orderid);
        mOrderTime = (TextView) findViewById(R.id.tv_ordertime);
        mPayTime = (TextView) findViewById(R.id.tv_paytime);
        mLlPrice = (LinearLayout) findViewById(com.rentador.shellmall.R.id.ll_price);
        mDeadTime = (TextView) findViewById(R.id.tv_deadtime);
        mLogistical = (RelativeLayout) findViewById(R.id.rl_logistical);
        mFrom = (TextView) findViewById(R.id.tv_from);
        mBtn = (RelativeLayout) findViewById(R.id.rl_btn);
        mCopy = (TextView) findViewById(com.rentador.shellmall.R.id.tv_copy);
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mNoDetail = (LinearLayout) findViewById(com.rentador.shellmall.R.id.no_detail);
        mRefresh = (TextView) findViewById(com.rentador.shellmall.R.id.tv_refresh);
        mRed = (TextView) findViewById(R.id.tv_red);
        mGrey = (TextView) findViewById(R.id.tv_grey);
        mAdr = (TextView) findViewById(R.id.tv_adr);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mContactServer = (TextView) findViewById(R.id.tv_contact_server);
        mContactServerBlock= (FrameLayout) findViewById(R.id.block_contact_server);
    }

    @Override
    protected void preworkAfterInitView() {
        Intent intent = getIntent();
        // -1 marks a missing order id. In that case no presenter is built and mPresenter stays
        // null, because only setPresenter assigns it.
        mOrderId = intent.getLongExtra("order_id", -1);
        mOrderType = intent.getLongExtra("order_type", 0);
        if (mOrderId != -1) {
            new MyOrderDetailPresenter(this, SeashellManager.creatDBService(), mOrderId, mOrderType);
        }
        initEvent();
    }

    private void initEvent() {
        mBack.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mRed.setOnClickListener(this);
        mGrey.setOnClickListener(this);
        mLogistical.setOnClickListener(this);
        mContactServer.setOnClickListener(this);
        // Dials the phone number from the bound data, but only once the CALL_PHONE permission
        // check succeeds. The data exists only after showOrder has run.
        mBinding.callPhone.setOnClickListener(v -> checkPermission(new OnCheckPermissionListener() {
            @Override
            public void success() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                        mBinding.getData().phone));
                startActivity(intent);
            }

            @Override
            public boolean fail() {
                return false;
            }
        }, Manifest.permission.CALL_PHONE));
        // Opens the map dialog using the coordinates and shop name from the bound order data.
        mBinding.location.setOnClickListener(v -> {
            new GoMapDialog(this, new LatLng(mBinding.getData().latitude, mBinding.getData().longitude), mBinding.getData().shopName).show();
        });
    }

    @Override
    public void setPresenter(MyOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void start() {
        showLoading();
    }

    @Override
    public void endLoad() {
        // Any failure while hiding the loading indicator is ignored, so the content still becomes
        // visible.
        try {
            hideLoading();
        } catch (Exception e) {

        }
        mLlAll.setVisibility(View.VISIBLE);
        mNoDetail.setVisibility(View.GONE);
    }

    @Override
    public void failedLoad() {
        hideLoading();
        // INVISIBLE rather than GONE keeps the content's space in the layout while the retry view
        // is shown.
        mLlAll.setVisibility(View.INVISIBLE);
        mNoDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrder(MyOrderDetailBean data) {
        mBinding.setData(data);
        mOrderData = data.orderInfo;

        // The adapter receives this raw SKU list. listData wraps each item with the constant 164.
        List list = mOrderData.skuList;
        List<RecycleViewItemData> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listData.add(new RecycleViewItemData(list.get(i), 164));
        }
        int operation = mOrderData.operation;
        OrderItemFragmentAdapter myOrderItemAdapter = new OrderItemFragmentAdapter(R.layout.item_fragment_myorder_item, list, 0, mOrderType);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        mRecycleview.setLayoutManager(layoutManager);
        mRecycleview.setAdapter(myOrderItemAdapter);

        int orderStatus = mOrderData.getOrderStatus();

        String sellerAddr = mOrderData.sellerAddr;
        mFrom.setText(sellerAddr);
        long orderId = mOrderData.orderId;
        mOrder.setText("订单编号：" + orderId);
        long orderTime = mOrderData.orderTime;
        mOrderTime.setText("下单时间：" + DateTimeUtil.formatDateTime(orderTime));
        long payTime = data.payTime;
        // A pay time of zero or less hides the pay-time line.
        if (payTime > 0) {
            mPayTime.setVisibility(View.VISIBLE);
            mPayTime.setText("付款时间：" + DateTimeUtil.formatDateTime(payTime));
        } else {
            mPayTime.setVisibility(View.GONE);
        }
        //备注
        String remark = mOrderData.remark;
        if (remark != null && remark.length() > 0) {
            mTvRemark.setVisibility(View.VISIBLE);
            mTvRemark.setText("备注：" + remark);
        } else {
            mTvRemark.setVisibility(View.GONE);
        }
        // Only the statuses listed here adjust the deadline and logistics views. Any other status
        // leaves them as the previous load set them. The pay countdown of an earlier load stops
        // here; only status 2 starts it again.
        mHandler.removeCallbacks(mRunnable);
        switch (orderStatus) {
            //未付款时，显示倒计时
            case 2:
                //获取的时间差值
                payDeadlineTime = mOrderData.payDeadlineTime - System.currentTimeMillis();
                mDeadTime.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
                mLogistical.setVisibility(View.GONE);
                break;
            case 7:
                // The action button appears only when both operation bits tested by getOperation
                // are set.
                mBtn.setVisibility(getOperation(operation) ? View.VISIBLE : View.GONE);
                String shipDeadlineText = mOrderData.shipDeadlineTime;
                // An empty shipping-deadline string hides the deadline label. Any other value is
                // shown as it is.
                if (!"".equals(shipDeadlineText)) {
                    mDeadTime.setVisibility(View.VISIBLE);
                    mDeadTime.setText(shipDeadlineText);
                } else {
                    mDeadTime.setVisibility(View.GONE);
                }
                break;
            case 6:
                mLogistical.setVisibility(View.GONE);
                if (!"".equals(mOrderData.shipDeadlineTime)) {
                    mDeadTime.setVisibility(View.VISIBLE);
                    mDeadTime.setText(mOrderData.shipDeadlineTime);
                } else {
                    mDeadTime.setVisibility(View.GONE);
                }
                break;
            case 8:
                mDeadTime.setVisibility(View.GONE);
                break;
            case 20:
                //状态为已取消时
                payDeadlineTime = mOrderData.payDeadlineTime - System.currentTimeMillis();
                mDeadTime.setVisibility(View.GONE);
                mLogistical.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        List<Summary> summaryList = mOrderData.summaryList;

        // Clearing the rows first stops a reload from adding the summary rows a second time.
        mLlPrice.removeAllViews();
        for (int i = 0; i < summaryList.size(); i++) {

            if (summaryList.get(i).title.contains("运费")) {//去掉运费一行
                continue;
            }
            View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_orderdetail_ll, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            view1.setLayoutParams(layoutParams);
            TextView tvkey = (TextView) view1.findViewById(R.id.tv_key);
            TextView tvValue = (TextView) view1.findViewById(R.id.tv_value);
            Summary summary = summaryList.get(i);
            tvkey.setText(summary.title);
            tvValue.setText(summary.value);
            //设置数值颜色及字体加粗
            try {
                // If the color string is missing or cannot be parsed, the exception is swallowed
                // and the row keeps the layout's default text color.
                tvValue.setTextColor(Color.parseColor(summary.color));
            } catch (Exception e) {
            }
            // Only bold == 1 makes the value bold. Any other value gives normal weight.
            tvValue.setTypeface(Typeface.defaultFromStyle(summary.bold == 1 ? Typeface.BOLD : Typeface.NORMAL));
            mLlPrice.addView(view1);
        }
        // Item callbacks from the adapter (product tap, after-sale cancel) come back to
        // onShellDetailListener and onCancleListener.
        myOrderItemAdapter.setOnShellDetailListener(this);
    }

    /**
     * Tests bits 2 and 3, counting from the least significant bit. For example, 12 gives "1100",
     * padded to "00001100" and reversed to "00110000"; positions 2 and 3 are both '1', so the
     * result is true. 4 gives "00100000" after reversal, so the result is false.
     */
    private boolean getOperation(int operation) {
        boolean isOperation = false;
        //操作位补足8位后反转，第2、3位均为1时返回true
        String operationBinaryString = Integer.toBinaryString(operation);
        // Left-pads with zeros to 8 characters so the reversal puts bit 0 at index 0. Longer
        // strings skip the padding, and the reversal still maps bit n to index n.
        if (operationBinaryString.length() < 8) {
            operationBinaryString = "00000000".substring(operationBinaryString.length()) + operationBinaryString;
        }
        char[] charArray = operationBinaryString.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = charArray.length - 1; i >= 0; i--) {
            sb.append(charArray[i]);
        }
        String buyOperation = sb.toString();
        if ("1".equals(buyOperation.substring(2, 3)) && "1".equals(buyOperation.substring(3, 4)))
            isOperation = true;
        return isOperation;
    }

    @Override
    public void showExpress(ExpressInfoBean bean) {
        // Both the moment text and a non-zero time are required. Otherwise the whole logistics
        // block is hidden.
        if (bean.momentInfo != null && bean.momentTime != 0) {
            mBuyInfo.setText(bean.momentInfo);
            mTime.setText(DateTimeUtil.formatDateTime(bean.momentTime));
        } else {
            hideExpress();
        }
    }

    @Override
    public void showUserInfo(UserInfoBean data) {
        String url = data.avatarUrl;
        // Loads the buyer avatar URL into the circular image view through Glide.
        Glide.with(getApplicationContext()).load(url).into(mPhoto);
        String name = data.nickName;
        mName.setText(name);
    }

    @Override
    public void showAddr(Addr addr) {
        String name = addr.receiverName;
        String phone = addr.receiverPhone;
        // Receiver name and phone share one label, separated by spaces. The address goes on its
        // own line.
        mPhone.setText(name + "     " + phone);
        String adr = addr.address;
        mAdr.setText(adr);
    }

    @Override
    public void show(String errStr) {
        FastToast.show(errStr);
    }

    @Override
    public void showGone() {
        // Hides the action button and deadline, and marks the bound order status 8 so that views
        // bound to the status update.
        mBtn.setVisibility(View.GONE);
        mBinding.getData().orderInfo.setOrderStatus(8);
        mDeadTime.setVisibility(View.GONE);
    }

    @Override
    public void Success() {
        // Reloads the whole order through the presenter, unless no presenter was created.
        if (mPresenter != null) {
            mPresenter.start(mOrderId, mOrderType);
        }
    }

    @Override
    public void hideExpress() {
        mLogistical.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        // Reloads when the screen returns to the foreground, for example after the shipment screen
        // closes, so that status changes made elsewhere appear.
        super.onRestart();
        if (mPresenter != null) {
            mPresenter.start(mOrderId, mOrderType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.rentador.shellmall.R.id.iv_back:
                finish();
                break;
            case com.rentador.shellmall.R.id.tv_copy:
                //复制订单编号
                String order = mOrder.getText().toString();

                // Keeps the text after the first full-width colon, which is the bare order id.
                // With no colon, indexOf gives -1, so the whole text is copied.
                String s = order.substring(order.indexOf("：") + 1, order.length());
                DeviceHelper.copyTextToClipboard(getApplicationContext(), s);
                FastToast.show("复制成功");
                break;
            case com.rentador.shellmall.R.id.tv_refresh:
                mPresenter.start(mOrderId, mOrderType);
                break;
            case R.id.tv_grey:
            // The grey button and the logistics block both open the shipment screen.
            case R.id.rl_logistical:
                go2Ship();
                break;
            case R.id.tv_contact_server:
                TipsDialogFragment dialogFragment = new TipsDialogFragment();
                dialogFragment
                        .setText("4000000000")
                        .setTitleText("客服电话")
                        .setPositiveButton("立即拨打", () -> {
                            checkPermission(new OnCheckPermissionListener() {
                                @Override
                                public void success() {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(String.format("tel:%s", "4000000000")));
                                    startActivity(intent);
                                }

                                @Override
                                public boolean fail() {
                                    return false;
                                }
                            }, Manifest.permission.CALL_PHONE);
                            return null;
                        }).show(getSupportFragmentManager(), "cant_login");
                break;
            case R.id.tv_red:
                // Fills in the order id before the dialog opens, so the confirm callback sends the
                // request for this order.
                mCancelOrderBean.orderId = mOrderId;
                new TipsDialogFragment()
                        .setText(getString(R.string.receive_order))
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                mPresenter.receiveOrder(mCancelOrderBean);
                                // The two events are posted right after receiveOrder is called,
                                // without waiting for its result.
                                EventBus.getDefault().post(new Event<>(1008, ""));
                                EventBus.getDefault().post(new Event<>(1007, ""));
                                return null;
                            }
                        }).show(getSupportFragmentManager(), "receive");
                break;
        }
    }

    private void go2Ship() {
        mCancelOrderBean.orderId = mOrderId;
        Intent intentShip = new Intent(MyOrderDetailActivity.this, ShipmentActivity.class);
        // The shipment screen receives the request object as JSON under the "order_ship" extra.
        intentShip.putExtra("order_ship", new Gson().toJson(mCancelOrderBean));
        startActivity(intentShip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the countdown from touching views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onShellDetailListener(String productId) {
        // Builds a SkipUtil from the tapped product's id with the first argument "1".
        new SkipUtil("1", productId);
    }

    @Override
    public void onCancleListener(long afterSaleId, int skuNum) {
        // Passes the after-sale id and SKU count from the adapter on to the presenter.
        mPresenter.setCancleAfterSale(afterSaleId, skuNum);
    }
}
