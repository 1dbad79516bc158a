/*
 * Binds RecycleViewItemData rows, each holding a payload and a view type, to one of three row
 * layouts. getItemViewType returns the item's own type. onCreateViewHolder maps 164 to a balance
 * row, 160 to a footer and 165 to a withdrawal-record row. onBindViewHolder casts the payload to
 * match the holder: Balance for balance rows, PresentRecord for withdrawal rows, and nothing for
 * footers. A tap on a withdrawal row goes to the OnDrawRecord listener if one is set.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.balancechange;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.base.BaseRecycleViewAdapter;
import com.bramenix.shellmall.bean.response.Balance;
import com.bramenix.shellmall.bean.response.PresentRecord;
import com.bramenix.shellmall.bean.transform.RecycleViewItemData;
import com.bramenix.shellmall.listener.OnDrawRecord;
import com.bramenix.shellmall.utils.BalanceUtil;

import java.util.List;

public class BalanceChangeAdapter extends BaseRecycleViewAdapter {
    /**
     * This is the same list instance the caller passed in, so the caller's edits change what is
     * shown.
     */
    private List<RecycleViewItemData> mData;
    private OnDrawRecord mOnDrawRecord;

    public BalanceChangeAdapter(Context context, List<RecycleViewItemData> mData) {
        super(context);
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //不同的 type 有不同的 item
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 164:
                viewHolder = new ItemViewHolder(from.inflate(R.layout.item_balance_change, null, false));
                break;
            case 160:
                viewHolder = new FootViewHolder(from.inflate(R.layout.item_footer, null, false));
                break;
            case 165:
                viewHolder = new DrawRecordHolder(from.inflate(R.layout.item_draw_record, null, false));
                break;
            // A type other than 164, 160 or 165 leaves viewHolder null.
            default:
                break;
        }


        //返回绑定
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // Relies on every type-164 item carrying a Balance payload.
            Balance bean = (Balance) mData.get(position).getT();
            String orderType = bean.operName;
            ((ItemViewHolder) viewHolder).mTvStatus.setText(orderType);

            String date = bean.operTime;
            ((ItemViewHolder) viewHolder).mTvDate.setText(date);
            String operMount = bean.amount;
            int operType = bean.operType;
            ((ItemViewHolder) viewHolder).mTvMoney.setText((operType == 0 ? "+" : "-") + operMount);
            String color = (operType == 0 ? "#ff2045" : "#1aad19");
            ((ItemViewHolder) viewHolder).mTvMoney.setTextColor(Color.parseColor(color));

        }
        if (viewHolder instanceof DrawRecordHolder) {
            // Relies on every type-165 item carrying a PresentRecord payload.
            PresentRecord presentRecord = (PresentRecord) mData.get(position).getT();
            String money = presentRecord.amountOfCash;
            ((DrawRecordHolder) viewHolder).mTvStatus.setText(mContext.getResources().getString(R.string.money_symbol) + " " + money);
            String date = presentRecord.applyTime;
            ((DrawRecordHolder) viewHolder).mTvDate.setText(date);
            int drawStatus = presentRecord.presentStatus;
            // BalanceUtil supplies both the status label and its colour. The colour must be a
            // string Color.parseColor accepts, or parsing throws IllegalArgumentException.
            String drawStatusText = BalanceUtil.BalanceDes(drawStatus);
            String color = BalanceUtil.BalanceColor(drawStatus);
            ((DrawRecordHolder) viewHolder).mTvMoney.setText(drawStatusText);

            ((DrawRecordHolder) viewHolder).mTvMoney.setTextColor(Color.parseColor(color));
            ((DrawRecordHolder) viewHolder).mClDrawRecord.setOnClickListener(view -> {
                // The listener is read when the row is tapped, so one set after binding still
                // receives the record's withdrawId and the status captured at bind time.
                if (mOnDrawRecord != null) {
                    mOnDrawRecord.onDrawRecord(presentRecord.withdrawId, drawStatus);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's data type picks the holder that onCreateViewHolder builds.
        return mData.get(position).getDataType();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;
        private TextView mTvMoney;
        private TextView mTvStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    class DrawRecordHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;
        private TextView mTvMoney;
        private TextView mTvStatus;
        private ConstraintLayout mClDrawRecord;

        public DrawRecordHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mClDrawRecord = itemView.findViewById(R.id.cl_draw_record);
        }
    }

    /**
     * Installs the tap handler for withdrawal-record rows. Passing null turns the taps off.
     */
    public void setOnDrawRecord(OnDrawRecord onDrawRecord) {
        mOnDrawRecord = onDrawRecord;
    }
}
