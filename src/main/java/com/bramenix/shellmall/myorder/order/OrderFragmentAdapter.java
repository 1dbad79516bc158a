/*
 * Binds each buyer order into one row of the "my orders" list, builds that row's nested product
 * and commission sub-views, and wires its action buttons. The action buttons come from the order's
 * operation bit mask. getNeedShow decodes the mask into the scratch fields mReverse and mCount,
 * and convert reads them to choose among the showType* helpers, which share the two slots tv_grey
 * and tv_red. Confirmed cancel, receive and delete actions go through showDialog to the presenter
 * and then to the refresh listener. Payment rows start a countdown that is kept both in the holder
 * and in mCountDownMap, so that stopHandler can cancel every timer.
 */
package com.bramenix.shellmall.myorder.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.dialog.TipsDialogFragment;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.commonmodule.utils.SPUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.ShellMallApplication;
import com.bramenix.shellmall.aftersale.view.AfterSellActivity;
import com.bramenix.shellmall.bean.request.CancelOrderBean;
import com.bramenix.shellmall.bean.response.BuyerOrderBean;
import com.bramenix.shellmall.bean.response.SnapshotSkuBean;
import com.bramenix.shellmall.bean.response.SumBean;
import com.bramenix.shellmall.bean.response.Summary;
import com.bramenix.shellmall.myorder.MyOrderFragmentContract;
import com.bramenix.shellmall.myorder.myorderdetail.MyOrderDetailActivity;
import com.bramenix.shellmall.myorder.shipment.ShipmentActivity;
import com.bramenix.shellmall.pay.PayFailActivity;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.OrderStatusUtil;
import com.bramenix.shellmall.view.RoundedCornersTransformation;

import java.util.HashMap;
import java.util.List;

/**
 * 我的订单列表 适配器
 */
public class OrderFragmentAdapter extends BaseQuickAdapter<BuyerOrderBean, OrderFragmentHoder> {
    /**
     * Compared against each binary digit of the operation mask; a match counts as one available
     * action.
     */
    private final String mNeedShow = "1";
    /**
     * Per-row scratch value holding the number of set bits in the operation mask. convert resets
     * it before each bind, because getNeedShow only increments it. A value of 1 makes the single
     * action use tv_red; larger values use both button slots.
     */
    private int mCount = 0;
    /**
     * Per-row scratch string of the mask bits, least significant first, so index 0 is bit 0.
     * getNeedShow appends to it, which is why convert clears it before every bind.
     */
    private String mReverse = "";
    /**
     * 0 shows the plain title and hides all commission views; any other value shows the shop
     * header instead. When the value is 1 and delete is the only action, the button row is hidden.
     */
    private int mOrderType;
    private MyOrderFragmentContract.Presenter mPresenter;
    private FragmentManager mFragmentManager;
    private boolean isPickUp = false;
    /**
     * A single dialog instance is reused for every confirmation; each call to showDialog replaces
     * its text and positive action before showing it.
     */
    private TipsDialogFragment mTipsDialogFragment = new TipsDialogFragment();
    /**
     * These strings serve both as showDialog's switch keys and as the fragment tag passed to show.
     */
    private final String CANCLE = "cancle";
    private final String RECEIVE = "receive";
    private final String DELETE = "delete";
    /**
     * Reassigned for every product row inside convert, so after a bind these fields point at the
     * views of the last inflated product.
     */
    private ImageView mImg;
    private TextView mTitle;
    private TextView mInfo;
    private TextView mPrice;
    private TextView mCnt;
    private RelativeLayout mRlOrder;
    private TextView mCommission;//子订单佣金
    private TextView mCommissionTag;//子订单佣金标签（赚、省）
    private TextView mTvAfterSell;
    private boolean mAfterSell;
    int mIsShow = -1;//是否显示 佣金 (-1:读取本地设置, 0:显示, 其他:不显示)
    /**
     * Keyed by the hashCode of a row's tv_red view, so rebinding the same view replaces its entry
     * rather than adding a new one. Entries are never removed; stopHandler only cancels them.
     */
    private SparseArray<CountDownTimer> mCountDownMap = new SparseArray<>();
    /**
     * The presenter and fragment manager are needed later by the confirmation dialogs, and
     * orderType controls the header and commission visibility in convert.
     */
    public OrderFragmentAdapter(int layoutResId, List<BuyerOrderBean> data, int orderType
            , MyOrderFragmentContract.Presenter presenter
            , FragmentManager fragmentManager) {
        super(layoutResId, data);
        this.mOrderType = orderType;
        this.mPresenter = presenter;
        this.mFragmentManager = fragmentManager;
    }


    /**
     * -1 falls back to the stored COMMISSION_SHOW preference, 0 forces commission views on, and
     * any other value hides them. The value takes effect on the next bind.
     */
    public void setmIsShow(int mIsShow) {
        this.mIsShow = mIsShow;
    }


    /**
     * Called right after a confirmed cancel, receive or delete is handed to the presenter; it may
     * be null.
     */
    OnRefreshOrderListListener onRefreshOrderListListener;

    public void setOnRefreshOrderListListener(OnRefreshOrderListListener onRefreshOrderListListener) {
        this.onRefreshOrderListListener = onRefreshOrderListListener;
    }

    /**
     * Holders are recycled, so every view state set here has to be set on every path, including
     * hiding things an earlier bind showed.
     */
    @Override
    protected void convert(OrderFragmentHoder helper, BuyerOrderBean bean) {

        String title = bean.shopName;

        int status = bean.getOrderStatus();
        helper.setText(com.vallenia.aliplayer.R.id.tv_title, title);
        helper.setText(R.id.tv_status, OrderStatusUtil.getStatus(status, isPickUp));

        // A recycled holder may still be running a payment countdown for its previous order;
        // without this cancel, that timer would keep writing into this row's tv_red.
        if (helper.mCountDownTimer != null) {
            helper.mCountDownTimer.cancel();
        }
        CancelOrderBean cancelOrderBean = new CancelOrderBean();
        cancelOrderBean.orderId = bean.orderId;

        // Both values must be cleared before decoding, because getNeedShow accumulates into them.
        mCount = 0;
        mReverse = "";
        getNeedShow(bean);
        // With no actions the row is hidden. Otherwise it starts visible only when the delete bit
        // is set and mOrderType is not 1; each action below then forces it visible again.
        if (mCount == 0) {
            helper.setGone(R.id.ll_btn, false);
        } else {
            helper.setGone(R.id.ll_btn, "1".equals(mReverse.substring(5, 6)) && mOrderType != 1);
        }
        //设置隐藏 没按钮点击
        helper.setGone(R.id.tv_grey, false);
        helper.setGone(R.id.tv_red, false);
        //取消订单
        if ("1".equals(mReverse.substring(0, 1))) {
            helper.setGone(R.id.ll_btn, true);
            showTypeOne(helper, cancelOrderBean);
        }
        //付款
        if ("1".equals(mReverse.substring(1, 2))) {
            helper.setGone(R.id.ll_btn, true);
            showTypeTwo(helper, bean);
        }
        //确认收货
        if ("1".equals(mReverse.substring(2, 3))) {
            helper.setGone(R.id.ll_btn, true);
            showTypeThree(helper, cancelOrderBean);
        }
        //查看物流
        if ("1".equals(mReverse.substring(3, 4))) {
            helper.setGone(R.id.ll_btn, true);
            showTypeFour(helper, cancelOrderBean);
        }
        //删除订单
        if ("1".equals(mReverse.substring(5, 6))) {
            // For a delete-only order in type 1, no buttons are shown. Otherwise delete goes on
            // tv_red, overwriting any earlier action placed there.
            if (mCount == 1 && mOrderType == 1) {
                helper.setGone(R.id.ll_btn, false);
            } else {
                helper.setGone(R.id.ll_btn, true);
                showTypeFive(helper, cancelOrderBean);
            }
        }
        // Example: with mIsShow at -1 and nothing stored, the preference default of true applies
        // and commissions are shown.
        boolean isShow = false;
        if (mIsShow == -1) {
            isShow = (boolean) SPUtil.get("COMMISSION_SHOW", true);
        } else if (mIsShow == 0) {
            isShow = true;
        } else {
            isShow = false;
        }

        helper.setText(R.id.tv_shop_time, DateTimeUtil.formatDateTime(bean.orderTime));
        // Type 0 shows the title text; every other type shows the shop header block instead.
        helper.setGone(com.vallenia.aliplayer.R.id.tv_title, mOrderType == 0);
        helper.setGone(R.id.ll_shop_order, mOrderType != 0);
        int earnFlag = bean.earnFlag;
        if (isShow) {
            helper.setGone(R.id.iv_earn, true);
            helper.setImageResource(R.id.iv_earn, earnFlag == 0 ? R.mipmap.earn_money : R.mipmap.save_money);
        } else {
            helper.setGone(R.id.iv_earn, false);
        }

        //子订单商品信息
        List<Summary> summaryList = bean.summaryList;
        List<SnapshotSkuBean> snapshotSkuDtoS = bean.skuList;

        //共几件商品
        int cnt = 0;
        // Sums quantities, not lines. For example, two SKUs with counts 2 and 1 give cnt = 3.
        for (int i = 0; i < snapshotSkuDtoS.size(); i++) {
            cnt += snapshotSkuDtoS.get(i).skuCnt;
        }

        //总价
        String pay = "";
        //优惠
        String sale = "";
        // Only summary type 4, the total, and type 10, the discount, are used. A later entry of
        // the same type overwrites an earlier one, and a missing type leaves an empty string.
        for (int i = 0; i < summaryList.size(); i++) {
            int type = (int) (summaryList.get(i).type);
            switch (type) {
                case 4:
                    pay = (summaryList.get(i).priceTag);
                    break;
                case 10:
                    sale = (summaryList.get(i).priceTag);
                    break;
            }
        }
        // Example: cnt 3, pay "59.00" and sale "5.00" give "共3件商品 总计：" plus the currency symbol
        // and "59.00", followed by "（优惠 -" plus the symbol and "5.00）".
        helper.setText(R.id.tv_settlement, "共" + cnt + "件商品   总计：" + mContext.getResources().getString(R.string.money_symbol) + " " + pay + "（优惠 -" +
                mContext.getResources().getString(R.string.money_symbol)+ sale + "）");
        ((LinearLayout) helper.getView(R.id.recycleview)).removeAllViews();
        // The container is cleared just before this because the holder is reused; without that,
        // commission and product rows from earlier binds would pile up.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //佣金持有人
        List<SumBean> sumList = bean.sumList;

        // Entries that are null or have an empty fee produce no row; every other entry gets one
        // inflated commission-holder row.
        if (sumList != null) {
            for (int i = 0; i < sumList.size(); i++) {
                SumBean sumBean = sumList.get(i);
                if (sumBean != null && !TextUtils.isEmpty(sumBean.fee)) {
                    View view1 = LayoutInflater.from(this.mContext).inflate(R.layout.item_fragment_myorder_sum, null, false);
                    view1.setLayoutParams(layoutParams);
                    ImageView imgUser = view1.findViewById(R.id.sum_default_user);//默认头像
                    ImageView imgUserHead = view1.findViewById(R.id.sum_default_head_partner);//头像上面的小标签
                    TextView userName = view1.findViewById(R.id.sum_default_user_name);//用户名
                    TextView userTag = view1.findViewById(R.id.sum_default_user_tag);//赚、省
                    TextView userFee = view1.findViewById(R.id.sum_default_user_fee);//用户金额
                    Glide.with(BaseApplication.getAppContext()).load(sumBean.homePageLogo).placeholder(R.drawable.default_user_icon).circleCrop().into(imgUser);
                    int homePageRole = sumBean.homePageRole;
                    // Only roles 2, 3 and 4 get a badge over the avatar. Other roles leave the
                    // badge as the freshly inflated layout defines it.
                    switch (homePageRole) {
                        case 2:
                            imgUserHead.setVisibility(View.VISIBLE);
                            imgUserHead.setImageResource(R.mipmap.head_shop_keeper);
                            break;
                        case 3:
                            imgUserHead.setVisibility(View.VISIBLE);
                            imgUserHead.setImageResource(R.mipmap.head_agent);
                            break;
                        case 4:
                            imgUserHead.setVisibility(View.VISIBLE);
                            imgUserHead.setImageResource(R.mipmap.head_partner);
                            break;
                        default:
                            break;
                    }

                    //动态设置view隐藏
                    if (mOrderType == 0) {
                        // As with the product commission fields, commission-holder rows are never
                        // visible for type 0, and for other types they follow isShow.
                        view1.setVisibility(View.GONE);
                    } else {
                        view1.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                    userName.setText(sumBean.homePageName);
                    userTag.setText(sumBean.earnFlag == 0 ? "赚" : "省");
                    userTag.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), sumBean.earnFlag == 0 ? R.color.text_color_e6000f : R.color.main_text_color));
                    userFee.setText(sumBean.fee);
                    ((LinearLayout) helper.getView(R.id.recycleview)).addView(view1);
                }
            }
        }

        // One product view is inflated per SKU snapshot and appended after the commission-holder
        // rows.
        for (int i = 0; i < snapshotSkuDtoS.size(); i++) {
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_fragment_myorder_item, null, false);

            view.setLayoutParams(layoutParams);
            mImg = view.findViewById(R.id.iv_img);
            mTitle = view.findViewById(com.vallenia.aliplayer.R.id.tv_title);
            mInfo = view.findViewById(R.id.tv_info);
            mPrice = view.findViewById(com.rentador.shellmall.R.id.tv_price);
            mCnt = view.findViewById(com.rentador.shellmall.R.id.tv_cnt);
            mRlOrder = view.findViewById(R.id.rl_order);
            mCommission = view.findViewById(R.id.tv_commission);
            mCommissionTag = view.findViewById(R.id.tv_commission_tag);
            mTvAfterSell = view.findViewById(R.id.tv_aftersell);

            SnapshotSkuBean snapshotSkuBean = snapshotSkuDtoS.get(i);
            String img = snapshotSkuBean.skuCover;
            String titleStr = snapshotSkuBean.skuTitle;
            String info = snapshotSkuBean.skuProp;
            String price = snapshotSkuBean.price.priceTag;
            int count = snapshotSkuBean.skuCnt;

            //动态设置隐藏
            if (mOrderType == 0) {
                mCommission.setVisibility(View.GONE);
                mCommissionTag.setVisibility(View.GONE);
            } else {
                mCommission.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mCommissionTag.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            //隐藏退换货
            mTvAfterSell.setVisibility(View.GONE);

            // earnFlag 0 means "赚" with the red color; any other value means "省" with the main
            // text color, matching the order-level iv_earn choice.
            mCommission.setText(snapshotSkuBean.commission);
            mCommissionTag.setText(snapshotSkuBean.earnFlag == 0 ? "赚" : "省");
            mCommissionTag.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), snapshotSkuBean.earnFlag == 0 ? R.color.text_color_e6000f : R.color.main_text_color));

            // Corner radius is 2dp converted to pixels, applied to all corners, with a placeholder
            // while loading.
            Glide.with(BaseApplication.getAppContext())
                    .load(img)
                    .placeholder(R.drawable.empty_item)
                    .transforms(new RoundedCornersTransformation(BaseApplication.getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 2.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                    .into(mImg);
            mTitle.setText(titleStr);
            mInfo.setText(info);
            mPrice.setText(price);
            mCnt.setText("×" + count);
            // Tapping a product opens the order detail for that product's order and records the
            // row position.
            mRlOrder.setOnClickListener(v -> goOrderDetail(helper, snapshotSkuBean));
            // The after-sale button is always hidden above, so this listener only fires if
            // something later makes it visible; it passes the SKU's order and SKU ids.
            mTvAfterSell.setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("order_id", snapshotSkuBean.orderId);
                map.put("sku_id", snapshotSkuBean.skuId);
                ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(), AfterSellActivity.class, map);
            });
            ((LinearLayout) helper.getView(R.id.recycleview)).addView(view);
        }
        //自提
        helper.setGone(R.id.iv_logo, isPickUp && !TextUtils.isEmpty(title));
        // The pick-up logo appears only when a title exists, and pick-up rows drop the settlement
        // summary.
        helper.setGone(R.id.tv_settlement, !isPickUp);
        boolean isShowSeeCode = false;
        // The view-code button shows only for pick-up orders in status 6 or 7, and it forces the
        // button row visible even when no mask action exists.
        if (isPickUp && (bean.getOrderStatus() == 7 || bean.getOrderStatus() == 6)) {
            isShowSeeCode = true;
        }
        helper.setGone(R.id.tv_see_code, isShowSeeCode);
        if(isShowSeeCode){
            helper.setGone(R.id.ll_btn, true);
        }
        // The guard avoids get(0) on an empty SKU list; the code button opens the detail using the
        // first SKU's order id.
        if (!snapshotSkuDtoS.isEmpty()) {
            helper.getView(R.id.tv_see_code).setOnClickListener(v -> goOrderDetail(helper, snapshotSkuDtoS.get(0)));
        }

    }

    /*
     * @Describe 跳转订单详情
     */
    private void goOrderDetail(OrderFragmentHoder helper, SnapshotSkuBean skuBean) {
        //获取当前position
        OrderFragment.mPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Stores the data index, which is the layout position minus any header rows, in
        // OrderFragment's static mPosition before leaving.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("order_id", skuBean.orderId);
        // The type is sent as a Long, so a type of 1 arrives as 1L.
        map.put("order_type", Long.parseLong("" + mOrderType));
        ActivitySkipUtil.skipAnotherActivity(mContext, MyOrderDetailActivity.class, map);

    }


    /*
     *  @Describe 删除订单按钮
     */
    private void showTypeFive(OrderFragmentHoder helper, CancelOrderBean cancelOrderBean) {
        // A lone delete shows only tv_red; otherwise tv_grey stays visible for another action, and
        // delete takes over tv_red with grey styling.
        if (mCount == 1) {
            helper.setGone(R.id.tv_grey, false);
            helper.setGone(R.id.tv_red, true);
        } else {
            helper.setGone(R.id.tv_grey, true);
            helper.setGone(R.id.tv_red, true);
        }
        helper.setText(R.id.tv_red, "删除订单");
        helper.setTextColor(R.id.tv_red, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_999));
        helper.setBackgroundRes(R.id.tv_red, R.drawable.bg_order_grey);
        helper.getView(R.id.tv_red).setOnClickListener(v -> {
            showDialog(cancelOrderBean, R.string.delete_order, DELETE);
        });
    }

    /*查看物流按钮*/
    private void showTypeFour(OrderFragmentHoder helper, CancelOrderBean cancelOrderBean) {
        // When logistics is the only action it uses tv_red. Otherwise it takes tv_grey and leaves
        // tv_red for whichever later action fills it. The order id is sent as JSON under
        // "order_ship".
        if (mCount == 1) {
            helper.setGone(R.id.tv_grey, false);
            helper.setGone(R.id.tv_red, true);

            helper.setText(R.id.tv_red, "查看物流");
            helper.getView(R.id.tv_red).setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("order_ship", new Gson().toJson(cancelOrderBean));
                ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(), ShipmentActivity.class, map);
            });
        } else {
            helper.setGone(R.id.tv_grey, true);
            helper.setGone(R.id.tv_red, true);
            helper.setText(R.id.tv_grey, "查看物流");
            helper.getView(R.id.tv_grey).setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>(16);
                map.put("order_ship", new Gson().toJson(cancelOrderBean));

                try {
                    ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(), ShipmentActivity.class, map);
                } catch (Exception e) {
                }
            });
        }
    }

    /*确认收货按钮*/
    private void showTypeThree(OrderFragmentHoder helper, CancelOrderBean cancelOrderBean) {
        // Confirm-receipt always uses tv_red with the red background; the mCount check only
        // decides whether tv_grey also stays visible.
        if (mCount == 1) {
            helper.setGone(R.id.tv_grey, false);
            helper.setGone(R.id.tv_red, true);
        } else {
            helper.setGone(R.id.tv_grey, true);
            helper.setGone(R.id.tv_red, true);
        }
        helper.setText(R.id.tv_red, "确认收货");
        helper.setTextColor(R.id.tv_red, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
        helper.setBackgroundRes(R.id.tv_red, R.drawable.bg_order_red1);
        helper.getView(R.id.tv_red).setOnClickListener(v -> {
            showDialog(cancelOrderBean, R.string.receive_order, RECEIVE);
        });
    }

    /***
     * 付款按钮（带倒计时）
     */
    private void showTypeTwo(OrderFragmentHoder helper, BuyerOrderBean bean) {
        // Payment always goes on tv_red, so a second action such as cancel must use tv_grey.
        if (mCount == 1) {
            helper.setGone(R.id.tv_grey, false);
            helper.setGone(R.id.tv_red, true);
        } else {
            helper.setGone(R.id.tv_grey, true);
            helper.setGone(R.id.tv_red, true);
        }
        helper.setTextColor(R.id.tv_red, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
        helper.setBackgroundRes(R.id.tv_red, R.drawable.bg_order_red1);
        // Remaining time in milliseconds. For example, a deadline 90000 ms away starts a 90-second
        // countdown that updates once per second; a past deadline shows plain "付款 " with no timer.
        long countTime = bean.payDeadlineTime - System.currentTimeMillis();
        if (countTime > 0) {
            // The timer is stored on the holder so the next bind of this holder can cancel it.
            helper.mCountDownTimer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    helper.setText(R.id.tv_red, "付款 " + DateTimeUtil.formatDataMMSS(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_red, "付款 ");
                }
            }.start();
            // This registration lets stopHandler cancel timers of rows that are no longer bound.
            mCountDownMap.put(helper.getView(R.id.tv_red).hashCode(), helper.mCountDownTimer);
        } else {
            helper.setText(R.id.tv_red, "付款 ");
        }

        // Sets the static mIsNeedRefresh flag before opening the payment screen, and passes the
        // order id and pick-up mode.
        helper.getView(R.id.tv_red).setOnClickListener(v -> {
            mIsNeedRefresh = true;
            Intent intent = new Intent(mContext, PayFailActivity.class);
            intent.putExtra("order_id", bean.orderId);
            intent.putExtra("isPickUp",isPickUp);
            mContext.startActivity(intent);
        });
    }

    /*取消订单按钮*/
    private void showTypeOne(OrderFragmentHoder helper, CancelOrderBean cancelOrderBean) {
        // When cancel is the only action it sits on tv_red with grey text and background.
        if (mCount == 1) {
            helper.setGone(R.id.tv_grey, false);
            helper.setGone(R.id.tv_red, true);
            helper.setText(R.id.tv_red, "取消订单");
            helper.setTextColor(R.id.tv_red, Color.parseColor("#ff999999"));
            helper.setBackgroundRes(R.id.tv_red, R.drawable.bg_order_grey);
            helper.getView(R.id.tv_red).setOnClickListener(v -> {
                showDialog(cancelOrderBean, R.string.cancle_order, CANCLE);

            });
        } else {   //两个按钮
            // With several actions, cancel moves to tv_grey. tv_red's text color is set here, but
            // its text and click come from the later action.
            helper.setGone(R.id.tv_grey, true);
            helper.setGone(R.id.tv_red, true);
            helper.setTextColor(R.id.tv_red, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.main_text_color));
            helper.setText(R.id.tv_grey, "取消订单");
            helper.getView(R.id.tv_grey).setOnClickListener(v -> {
                showDialog(cancelOrderBean, R.string.cancle_order, CANCLE);
            });
        }
    }

    /**
     * Each confirm runs the matching presenter call and then asks the listener to refresh right
     * away, without waiting for the presenter's result. Unknown types do nothing.
     */
    private void showDialog(CancelOrderBean cancelOrderBean, int msgId, String msgType) {
        mTipsDialogFragment.setText(mContext.getString(msgId)).setNegativeButton("取消", null).setPositiveButton("确定", () -> {
            switch (msgType) {
                case CANCLE:
                    mPresenter.cancelOrder(cancelOrderBean);
                    if (onRefreshOrderListListener != null) {
                        onRefreshOrderListListener.onRefresh();
                    }
                    break;
                case RECEIVE:
                    mPresenter.receiveOrder(cancelOrderBean);
                    if (onRefreshOrderListListener != null) {
                        onRefreshOrderListListener.onRefresh();
                    }
                    break;
                case DELETE:
                    mPresenter.deleteOrder(cancelOrderBean);
                    if (onRefreshOrderListListener != null) {
                        onRefreshOrderListListener.onRefresh();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }).show(mFragmentManager, msgType);

    }

    /**
     * Reads operation as bits. For example, 33 gives "100001", which is padded to "00100001" and
     * reversed to "10000100": cancel and delete are set and mCount becomes 2.
     */
    private void getNeedShow(BuyerOrderBean bean) {
        String binString = Integer.toBinaryString(bean.operation);
        // Padding to 8 digits makes indexes up to 5 exist for small masks. A negative mask already
        // yields 32 digits and is not padded.
        if (binString.length() < 8) {
            String tem = "00000000";
            String nowStart = tem.substring(binString.length());
            binString = nowStart + binString;
        }
        char[] chars = binString.toCharArray();
        // Walking from the last digit reverses the order, so mReverse index i is bit i. Every '1',
        // including bits without a button, adds to mCount.
        for (int i = chars.length - 1; i >= 0; i--) {
            mReverse += String.valueOf(chars[i]);
            if (mNeedShow.equals("" + chars[i])) {
                mCount++;
            }
        }

    }

    /**
     * Cancels every registered countdown; the map keeps its entries afterward.
     */
    public void stopHandler() {
        if (mCountDownMap == null) return;
        int size = mCountDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Affects the status text, the pick-up logo, the settlement summary, the view-code button and
     * the payment extra on the next bind.
     */
    public void setPickUp(boolean pickUp) {
        isPickUp = pickUp;
    }

    public static boolean mIsNeedRefresh = false;//待付款是否需要刷新
    /**
     * Implemented by the list owner to reload orders after a confirmed action.
     */
    public interface OnRefreshOrderListListener {
        void onRefresh();
    }
}
