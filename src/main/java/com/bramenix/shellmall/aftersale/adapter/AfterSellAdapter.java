/*
 * Lists after-sale options, one row per item, each showing a title and a description taken from a
 * string map inside the item. Tapping a row opens ApplyAfterSellActivity on the application's top
 * activity, passing the order id, sku id and after-sale type parsed from the same map.
 */
package com.bramenix.shellmall.aftersale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.ShellMallApplication;
import com.bramenix.shellmall.aftersale.view.ApplyAfterSellActivity;
import com.bramenix.shellmall.base.BaseRecycleViewAdapter;
import com.bramenix.shellmall.bean.transform.RecycleViewItemData;
import com.bramenix.shellmall.utils.ActivitySkipUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSellAdapter extends BaseRecycleViewAdapter {

    private Context mContext;
    /**
     * Each item's getT() must be a Map<String,String> with the keys title, describe, orderId,
     * skuId and type, because binding casts to that map and reads those keys.
     */
    private List<RecycleViewItemData> mData;

    public AfterSellAdapter(Context context, List<RecycleViewItemData> data) {
        super(context);
        mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the base class's `from` inflater with no parent and attachToRoot false,
        // so the row is not attached to the RecyclerView here.
        return new AfterSellViewHolder(from.inflate(R.layout.item_after_sell, null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof AfterSellViewHolder){
            AfterSellViewHolder viewHolder = (AfterSellViewHolder) holder;
            // The view is set explicitly for every position, not just hidden at row 0. A recycled
            // holder would otherwise keep GONE from an earlier first row.
            viewHolder.mView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Unchecked cast: a value in the map that is not a String would fail later, when it is
            // read as one.
            final Map<String,String> data = (Map<String,String>) mData.get(position).getT();
             String title = data.get("title");
             String describe = data.get("describe");
             viewHolder.mRefund.setText(title);
             viewHolder.mRefundDes.setText(describe);
            viewHolder.mRlRefund.setOnClickListener(view -> {
                HashMap<String,Object> params = new HashMap<>(16);
                // Long.parseLong and Integer.parseInt throw NumberFormatException on a missing
                // (null) or non-numeric value, so all three keys must hold numbers for the click
                // to work.
                params.put("order_id",Long.parseLong(data.get("orderId")));
                params.put("sku_id",Integer.parseInt(data.get("skuId")));
                params.put("aftersale_type",Integer.parseInt(data.get("type")));
                // Navigates from the application's current top activity rather than from mContext.
                ActivitySkipUtil.skipAnotherActivity(ShellMallApplication.getInstance().getTopActivty(), ApplyAfterSellActivity.class,params);
            });
        }

    }

    @Override
    public int getItemCount() {
        // mData must be non-null, since its size is read directly.
        return mData.size();
    }

    class AfterSellViewHolder extends RecyclerView.ViewHolder{

        private TextView mRefund,mRefundDes;
        private RelativeLayout mRlRefund;
        private View mView;

        public AfterSellViewHolder(View itemView) {
            super(itemView);
            mRefund = itemView.findViewById(R.id.tv_refund);
            mRefundDes = itemView.findViewById(com.rentador.shellmall.R.id.tv_refund_des);
            mRlRefund = itemView.findViewById(R.id.rl_refund);
            mView = itemView.findViewById(R.id.view);

        }
    }
}
