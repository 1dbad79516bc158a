/*
 * Shows a single-choice list of after-sale types, one row per map, displaying its "describe" text.
 * A tap passes the row's type and text to an OnItemCheckListener, records the choice, and redraws
 * every row so only the chosen one uses the highlight colour. setData must run before the
 * RecyclerView asks for items, because mData starts null and setData does not refresh the list.
 */
package com.bramenix.shellmall.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.listener.OnItemCheckListener;

import java.util.List;
import java.util.Map;

public class ApplyAfterSellAdapter extends RecyclerView.Adapter<ApplyAfterSellAdapter.ViewHolder> {

    private  LayoutInflater mInflater;
    private Context mContext;
    /**
     * Index of the highlighted row; -1 until a row is tapped or a row's type matches mId during
     * binding.
     */
    private int mPosition= -1;
    /**
     * Type id to preselect. It stays -1 until setData supplies one or a row is tapped.
     */
    private int mId = -1;
    private List<Map<String,String>> mData;
    private OnItemCheckListener mOnItemCheckListener;

    public ApplyAfterSellAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_bank, null, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each map needs "describe" for the label and a numeric "type" for selection.
        holder.mTvBank.setText(mData.get(position).get("describe"));
        holder.mTvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemCheckListener != null){
                    // The listener hears of the choice before the adapter's own selection state
                    // changes.
                    mOnItemCheckListener.onItemCheckListener(Integer.parseInt(mData.get(position).get("type")),mData.get(position).get("describe"));
                }
                mPosition = position;
                mId = Integer.parseInt(mData.get(position).get("type"));
                // A full refresh is needed so the row highlighted before is repainted in the
                // normal colour.
                notifyDataSetChanged();

            }
        });
        // This colour is always overwritten by the mId check below, so mId alone decides the final
        // colour. A tap sets both fields, so they agree.
        if (position == mPosition) {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_e6000f));
        } else {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_222));
        }
        // Example: mId 2 and rows with types 1, 2, 3 give the highlight to the second row only,
        // and mPosition becomes 1. Integer.parseInt throws if "type" is missing or not numeric.
        if(mId == Integer.parseInt( mData.get(position).get("type"))){
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_e6000f));
            mPosition = position;
        }else {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_222));
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvBank;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvBank = itemView.findViewById(R.id.tv_bank);
        }
    }

    /**
     * Replaces the rows and the preselected type without calling notifyDataSetChanged. Calling it
     * on an attached adapter needs a separate refresh.
     */
    public void setData(List<Map<String,String>> data,int id){
        mData = data;
        mId = id;
    }

    public void setOnItemCheckListener(OnItemCheckListener itemCheckListener){
        mOnItemCheckListener = itemCheckListener;
    }
}
