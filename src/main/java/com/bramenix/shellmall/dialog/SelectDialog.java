/*
 * Lists Bank entries in a single-column list inside a drawer-based dialog and forwards the tapped
 * entry to an outside listener. Callers chain setTitle, selectTab1 and setId before init reads
 * them; init finds the views, shows the title, builds a SignOnAdapter with the banks and the id,
 * and registers this dialog as its item-check listener. A tap dismisses the dialog and then passes
 * the position and string to the listener given to setOnItemCheckListener.
 */
package com.bramenix.shellmall.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.DrawerBaseDialogFragment;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.Bank;
import com.bramenix.shellmall.listener.OnItemCheckListener;
import com.bramenix.shellmall.shop.luaguer.withdrawal.signon.SignOnAdapter;

import java.util.List;

public class SelectDialog extends DrawerBaseDialogFragment implements View.OnClickListener, OnItemCheckListener {

    private List<Bank> mBanks;
    private String TITLE = "";
    private OnItemCheckListener mOnItemCheckListener;
    private RecyclerView mRv;
    private TextView mTv1;
    private SignOnAdapter adapter;
    /**
     * Handed to the adapter alongside the banks; -1 unless setId is called.
     */
    private int mId = -1;

    @Override
    protected void init(View view) {
        mTv1 = view.findViewById(R.id.tv1);
        mRv = view.findViewById(com.rentador.shellmall.R.id.addr_list);
        initData();
        // Runs after initData because the adapter only exists once showData has created it.
        initEvent();
    }

    private void initEvent() {
        adapter.setOnItemCheckListener(this);
    }

    private void initData() {
        showTitle();
        showData();
    }

    /**
     * Span count 1 makes the grid a single vertical column.
     */
    private void showData() {
        adapter = new SignOnAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        mRv.setLayoutManager(layoutManager);
        adapter.setData(mBanks,mId);
        mRv.setAdapter(adapter);
    }

    /**
     * An empty title keeps the layout's own text; since this runs only from init, a later setTitle
     * does not update the view.
     */
    private void showTitle() {
        if (!"".equals(TITLE) && TITLE.length() > 0) {
            mTv1.setText(TITLE);
        }
    }

    public SelectDialog setTitle(String title) {
        TITLE = title;
        return this;
    }
    public SelectDialog selectTab1(List<Bank> banks) {
        mBanks = banks;
        return this;
    }
    public SelectDialog setId(int id) {
        mId = id;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_selecte_bank;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemCheckListener(int position, String data) {
        // Dismissing first means a tap closes the dialog even when no listener was set.
        dismiss();
        if (null != mOnItemCheckListener) {
            mOnItemCheckListener.onItemCheckListener(position,data);
        }
    }
    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        mOnItemCheckListener = onItemCheckListener;
    }

}
