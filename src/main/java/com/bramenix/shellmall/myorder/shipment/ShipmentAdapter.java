/*
 * Shows the goods of a shipment as a RecyclerView list: each SnapshotSkuBean in the given list
 * becomes one row built from item_fragment_myorder_item. onCreateViewHolder inflates the row and
 * ItemViewHolder looks up its views once. onBindViewHolder then fills the cover image through
 * Glide, plus the title, property text, price tag and count. The commission views that the layout
 * carries are always hidden here.
 */
package com.bramenix.shellmall.myorder.shipment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.SnapshotSkuBean;

import java.util.List;

public class ShipmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor from the given context and reused for every row inflation.
     */
    private LayoutInflater from;
    /**
     * Held as the same reference the caller passed, so changes to that list reach the screen only
     * after the adapter is notified; it must not be null, since getItemCount calls size on it.
     */
    private List<SnapshotSkuBean> mData;
    private Context mContext;

    public ShipmentAdapter(Context context, List<SnapshotSkuBean> data) {
        mContext = context;
        mData = data;
        from = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent and is not attached here; RecyclerView attaches it
        // itself. Only one view type exists, so viewType is not consulted.
        return new ShipmentAdapter.ItemViewHolder(from.inflate(R.layout.item_fragment_myorder_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ItemViewHolder, so in this adapter the check always
        // passes.
        if (holder instanceof ShipmentAdapter.ItemViewHolder) {
            SnapshotSkuBean bean = mData.get(position);
            String skuCover = bean.skuCover;
            String skuTitle = bean.skuTitle;
            String skuProp = bean.skuProp;
            int skuId = bean.skuId;
            int spuId = bean.spuId;
            // bean.price must be non-null, because the price tag is read straight from it.
            String priceTag = bean.price.priceTag;
            int skuCnt = bean.skuCnt;
            ItemViewHolder myHolder = (ItemViewHolder) holder;
            // Hidden on every bind, so a recycled row never shows commission text.
            myHolder.mCommission.setVisibility(View.GONE);
            myHolder.mCommissionTag.setVisibility(View.GONE);
            Glide.with(mContext).load(skuCover).into(myHolder.mImg);
            myHolder.mTitle.setText(skuTitle);
            myHolder.mInfo.setText(skuProp );
            myHolder.mPrice.setText(priceTag);
            // The count is prefixed with a multiplication sign, so skuCnt 3 is shown as "×3".
            myHolder.mCnt.setText("×" + skuCnt);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * An inner class that resolves each view once per holder, so binding a row does no lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImg;
        private TextView mTitle;
        private TextView mInfo;
        private TextView mPrice;
        private TextView mCnt;
        private RelativeLayout mRlOrder;
        private TextView mCommission;
        private TextView mCommissionTag;


        public ItemViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView)itemView. findViewById(R.id.iv_img);
            mTitle = (TextView)itemView. findViewById(R.id.tv_title);
            mInfo = (TextView)itemView. findViewById(R.id.tv_info);
            mPrice = (TextView)itemView. findViewById(R.id.tv_price);
            mCnt = (TextView)itemView. findViewById(R.id.tv_cnt);
            mRlOrder = (RelativeLayout)itemView. findViewById(R.id.rl_order);
            mCommission = (TextView)itemView. findViewById(R.id.tv_commission);
            mCommissionTag = (TextView)itemView. findViewById(R.id.tv_commission_tag);
        }
    }
}
