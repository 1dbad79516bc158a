/*
 * Binds each SKU row of an order: image, title, properties, price, quantity, commission label and
 * two after-sale buttons. For orders whose type is not 1, getOperationStatus turns the row's
 * operation bits into mReverse and mCount, and the count picks which buttons and label to show.
 * This per-row state lives in fields that convert resets first, so one row is bound completely
 * before the next. Taps on the row and the left button go to OnShellDetailListener, and the
 * after-sale button opens an after-sale screen.
 */
package com.bramenix.shellmall.myorder;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.ShellMallApplication;
import com.bramenix.shellmall.aftersale.view.AfterSaleDetailActivity;
import com.bramenix.shellmall.aftersale.view.AfterSellActivity;
import com.bramenix.shellmall.bean.response.SnapshotSkuBean;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.utils.ActivitySkipUtil;
import com.bramenix.shellmall.view.RoundedCornersTransformation;

import java.util.HashMap;
import java.util.List;

public class OrderItemFragmentAdapter extends BaseQuickAdapter<SnapshotSkuBean, BaseViewHolder> {

    /**
     * Number of set bits in the current row's operation value; overwritten for every row.
     */
    private int mCount;
    private int mPosition;
    private String mReverse;
    private final String mStatus = "1";
    /**
     * Reset in convert before the operation bits of each row are read.
     */
    private boolean mAfterSaleCanClick = true;
    private OnShellDetailListener mOnShellDetailListener;
    /**
     * Type 1 hides both after-sale buttons and skips reading the operation bits.
     */
    private long mOrderType;

    public OrderItemFragmentAdapter(int layoutResId, List<SnapshotSkuBean> data, int position, long orderType) {
        super(layoutResId, data);
        mPosition = position;
        mOrderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SnapshotSkuBean item) {
        mCount = 0;
        mReverse = "";
        mAfterSaleCanClick = true;
        // Both commission views are hidden for every row, although their text and colour are still
        // set below.
        helper.setGone(R.id.tv_commission, false);
        helper.setGone(R.id.tv_commission_tag, false);
        if (mOrderType == 1L) {
            showComsVisible(helper, false, false);
        } else {
            getOperationStatus(item.operation);
            showComsVisible(helper, false, false);
            // The number of set bits chooses the layout: 0 hides both buttons, 1 shows a single
            // status button, 2 shows the refund pair. With 3 or more, both buttons stay hidden.
            if (mCount == 0) {
                showComsVisible(helper, false, false);
            }
            if (mCount == 1) {
                showCountOne(helper);
            }
            if (mCount == 2) {
                showCountTwo(helper);
            }
        }
        helper.setText(R.id.tv_commission,item.commission);
        helper.setText(R.id.tv_commission_tag, item.earnFlag == 0 ? "赚" : "省");
        helper.setTextColor(R.id.tv_commission_tag, ContextCompat.getColor(BaseApplication.getAppContext(),
                item.earnFlag == 0 ? R.color.text_color_e6000f : R.color.text_color_9400));
        Glide.with(BaseApplication.getAppContext())
                .load(item.skuCover)
                .placeholder(R.drawable.empty_item)
                .transforms(new RoundedCornersTransformation(BaseApplication.getAppContext(),
                        DpUtil.dip2px(BaseApplication.getAppContext(), 2.0f), 0, RoundedCornersTransformation.CornerType.ALL))
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(com.vallenia.aliplayer.R.id.tv_title, item.skuTitle);
        helper.setText(R.id.tv_info, item.skuProp);
        helper.setText(com.rentador.shellmall.R.id.tv_price, item.price.priceTag);
        helper.setText(com.rentador.shellmall.R.id.tv_cnt, "×" + item.skuCnt);
        helper.getView(R.id.rl_order).setOnClickListener(view -> {
            if (mOnShellDetailListener != null && item.itemType == 0) {
                mOnShellDetailListener.onShellDetailListener(item.itemUri);
            }
        });
        // Copies the flag into a local so each row's click handler keeps its own row's value;
        // reading the field at click time would give the value of whichever row was bound last.
        boolean afterSaleCanClick = mAfterSaleCanClick;
        helper.getView(R.id.tv_aftersell).setOnClickListener(view -> {
            // Rows whose after-sale process is already under way open the detail screen with
            // source 0; rows that can still apply open the application screen.
            if (!afterSaleCanClick) {
                HashMap<String, Object> args = new HashMap<>(16);
                args.put("order_id", item.orderId);
                args.put("sku_id", item.skuId);
                args.put("after_sale_source", 0);
                ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(),
                        AfterSaleDetailActivity.class, args);
            } else {
                HashMap<String, Object> args = new HashMap<>(16);
                args.put("order_id", item.orderId);
                args.put("sku_id", item.skuId);
                ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(),
                        AfterSellActivity.class, args);
            }
        });

        helper.getView(R.id.tv_aftersell_left).setOnClickListener(view -> {
            if (mOnShellDetailListener != null) {
                // The left button, labelled for cancelling a refund in the two-bit layout, passes
                // the order and SKU ids to the listener.
                mOnShellDetailListener.onCancleListener(item.orderId, item.skuId);
            }
        });
    }

    private void showCountTwo(BaseViewHolder helper) {
        // Example: operation 6 (binary 110) gives mReverse 01100000 and mCount 2. Bit 1 is set, so
        // the main button shows the refund-in-progress label; bit 3 is clear, so the left button
        // stays hidden. mReverse has at least 8 characters, so these substrings stay in range.
        if (mReverse.substring(1, 2).equals("1")) {
            helper.setText(R.id.tv_aftersell, "退款中");
            helper.setGone(R.id.tv_aftersell, true);
        }
        if (mReverse.substring(3, 4).equals("1")) {
            helper.setText(R.id.tv_aftersell_left, "取消退款");
            helper.setGone(R.id.tv_aftersell_left, true);
        }
        mAfterSaleCanClick = false;
    }

    private void showCountOne(BaseViewHolder helper) {
        // Example: operation 1 gives mReverse 10000000 and indexOf('1') 0, so the button shows
        // with the apply-for-refund label and applying stays allowed. Operation 8 puts the bit at
        // index 3, which keeps the button hidden.
        showComsVisible(helper, mReverse.indexOf('1') < 6 && mReverse.indexOf('1') != 3, false);
        // Only one bit is set here. If it is bit 3, 6 or higher, the button stays hidden.
        if (mReverse.substring(0, 1).equals("1")) {
            helper.setText(R.id.tv_aftersell, "申请退款");
            mAfterSaleCanClick = true;
        }
        if (mReverse.substring(1, 2).equals("1")) {
            helper.setText(R.id.tv_aftersell, "退款中");
            mAfterSaleCanClick = false;
        }
        if (mReverse.substring(2, 3).equals("1")) {
            helper.setText(R.id.tv_aftersell, "退款失败");
            mAfterSaleCanClick = false;
        }
        if (mReverse.substring(4, 5).equals("1")) {
            helper.setText(R.id.tv_aftersell, "退款已取消");
            mAfterSaleCanClick = false;
        }
        if (mReverse.substring(5, 6).equals("1")) {
            helper.setText(R.id.tv_aftersell, "退款成功");
            mAfterSaleCanClick = false;
        }
    }

    /**
     * setGone here takes visibility: true shows the view and false hides it.
     */
    private void showComsVisible(BaseViewHolder helper, boolean b, boolean b2) {
        helper.setGone(R.id.tv_aftersell, b);
        helper.setGone(R.id.tv_aftersell_left, b2);
    }

    /**
     * Pads the operation bits to at least 8 digits, stores them lowest bit first in mReverse
     * and counts the set bits in mCount.
     */
    private void getOperationStatus(int mOperation) {
        mCount = 0;
        mReverse = "";
        // Example: 5 gives 101, which is padded to 00000101. Negative values yield 32 digits and
        // values of 256 or more yield over 8, so only shorter strings are padded.
        String s = Integer.toBinaryString(mOperation);
        String s1 = "00000000";
        if (s.length() < 8) {
            s = s1.substring(s.length()) + s;
        }
        char[] chars = s.toCharArray();
        // Walking from the last character reverses the string, so index i of mReverse holds bit i
        // of the value.
        for (int j = chars.length - 1; j >= 0; j--) {
            mReverse = mReverse + chars[j];
            if ("1".equals(String.valueOf(chars[j]))) {
                mCount++;
            }
        }
    }

    public void setOnShellDetailListener(OnShellDetailListener onShellDetailListener) {
        mOnShellDetailListener = onShellDetailListener;
    }
}
