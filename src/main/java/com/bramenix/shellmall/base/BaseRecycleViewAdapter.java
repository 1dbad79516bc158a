/*
 * Base RecyclerView adapter that keeps the context and a LayoutInflater for subclasses. On its own
 * it reports zero items and creates no holders, so subclasses must override getItemCount and
 * onCreateViewHolder. Its only binding work is making the end marker of a FootViewHolder footer
 * visible.
 */
package com.bramenix.shellmall.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.shellmall.R;

public class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater from;

    public BaseRecycleViewAdapter(Context context) {
        mContext = context;
        from = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is left unbound here, so subclasses that bind their own rows must
        // override this method.
        if (holder instanceof FootViewHolder){
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            footViewHolder.ll_end.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is a non-static inner class, so it has to be created through an adapter instance, for
     * example in a subclass's onCreateViewHolder.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loading;
        private RelativeLayout rl_loading;
        private LinearLayout ll_end;

        public FootViewHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.loading);
            rl_loading = itemView.findViewById(R.id.rl_loading);
            ll_end = itemView.findViewById(R.id.ll_end);
        }

    }

}
