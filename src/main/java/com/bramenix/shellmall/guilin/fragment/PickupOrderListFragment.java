/*
 * Shows a list of pickup orders in a paging recycler view and reacts to taps on a row's seeCode
 * child. The base class takes the layout from getLayoutRes, and initView then adds the decoration,
 * starts the list with the adapter and sets the child click handler.
 */
package com.bramenix.shellmall.guilin.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.rentador.shellmall.R;
import com.bramenix.commonmodule.base.BaseFragment;
import com.bramenix.shellmall.guilin.adapter.PickupOrderListAdapter;

import gg.draberex.library.util.FirstItemVerticalMarginDecoration;
import gg.draberex.library.widget.BaseRecyclerView;

public class PickupOrderListFragment extends BaseFragment {
    private BaseRecyclerView mBaseRecyclerView;
    private PickupOrderListAdapter mAdapter;

    @Override
    protected int getLayoutRes() {
        return com.bramenix.shellmall.R.layout.fragment_pickup_order_list;
    }


    @Override
    protected void initView(View view) {
        mBaseRecyclerView = view.findViewById(R.id.baseRecyclerView);
        // The decoration goes on the inner RecyclerView returned by getMRecyclerView, not on the
        // wrapper.
        mBaseRecyclerView.getMRecyclerView().addItemDecoration(new FirstItemVerticalMarginDecoration(12));

        mAdapter = new PickupOrderListAdapter();
        // Page size is 10, the empty text reads "no pickup orders yet" and the end text reads "no
        // more", and the loader returns null for every refresh flag and page.
        mBaseRecyclerView.start(mAdapter, 10,
                new LinearLayoutManager(mActivity), "暂无自提订单", null, "没有更多了", true, (isRefresh, page) -> null);

        mAdapter.setOnItemChildClickListener((adapter, clickedView, position) -> {
            int id = clickedView.getId();
            // Only the seeCode child reacts, with a long toast, and clicks on any other child id
            // do nothing.
            if (id == com.bramenix.shellmall.R.id.seeCode) {
                ToastUtils.showLong("seeCode");
            }
        });
    }
}
