/*
 * Shows a list of banks as text rows and highlights one chosen bank. setData supplies the list and
 * the bank id to highlight, and each bind colours a row by comparing its bankId with mId. Tapping
 * a row reports that bank's id and name to the listener, stores the id as the new highlight and
 * rebinds every row so the colour moves.
 */
package com.bramenix.shellmall.shop.luaguer.withdrawal.signon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.Bank;
import com.bramenix.shellmall.listener.OnItemCheckListener;

import java.util.List;

public class SignOnAdapter extends RecyclerView.Adapter<SignOnAdapter.ViewHolder> {

    private LayoutInflater from;
    private List<Bank> mBanks;
    private Context mContext;
    /**
     * Index of the highlighted row, or -1 for none; both the click handler and the bankId match in
     * onBindViewHolder update it.
     */
    private int mPosition = -1;
    private OnItemCheckListener mOnItemCheckListener;
    /**
     * Bank id to highlight. It stays -1 until setData supplies one or a row is tapped.
     */
    private int mId = -1;

    public SignOnAdapter(Context context) {
        this.mContext = context;
        from = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(from.inflate(R.layout.item_bank, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // mBanks starts null, so setData must run before the RecyclerView binds or counts rows.
        holder.mTvBank.setText(mBanks.get(position).name);
        holder.mTvBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCheckListener != null) {
                    mOnItemCheckListener.onItemCheckListener(mBanks.get(position).bankId,
                            mBanks.get(position).name);
                }
                // position is the index captured when this row was bound. Example: tapping the row
                // at index 2 whose bankId is 7 sets mId to 7, and the full rebind gives that row
                // main_text_color and every other row text_color_222.
                mPosition = position;
                mId = mBanks.get(position).bankId;
                notifyDataSetChanged();
            }
        });
        if (position == mPosition) {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
        } else {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_222));
        }
        // This check runs last, so the bankId match decides the colour that stays, and a match
        // also moves mPosition to this row.
        if (mId == mBanks.get(position).bankId) {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
            mPosition = position;
        } else {
            holder.mTvBank.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_222));
        }
    }

    @Override
    public int getItemCount() {
        return mBanks.size();
    }

    /**
     * Replaces the list and highlight id without notifying, so the caller refreshes the
     * RecyclerView afterwards; -1 highlights no row unless a bank has that id.
     */
    public void setData(List<Bank> list, int id){
        this.mBanks=list;
        this.mId = id;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvBank;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvBank = itemView.findViewById(R.id.tv_bank);
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.mOnItemCheckListener = onItemCheckListener;
    }
}
