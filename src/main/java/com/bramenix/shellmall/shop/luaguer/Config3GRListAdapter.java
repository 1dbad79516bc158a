/*
 * Binds config cells to rows that show a text and an image loaded from a URL. A tap records an
 * analytics event numbered by row position and opens the cell's link.
 */
package com.bramenix.shellmall.shop.luaguer;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallenia.aliplayer.R;
import com.bramenix.shellmall.base.SuperBaseViewHolder;
import com.bramenix.shellmall.bean.response.CellBean;
import com.bramenix.shellmall.utils.MobclickAgentUtil;
import com.bramenix.shellmall.utils.SkipUtil;

import java.util.List;

public class Config3GRListAdapter extends BaseQuickAdapter<CellBean, SuperBaseViewHolder> {

    public Config3GRListAdapter(int layoutResId, @Nullable List<CellBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(SuperBaseViewHolder helper, CellBean item) {
        if(helper == null || item == null) return;
        helper.setText(R.id.tv_text,item.text);
        // The text id comes from com.vallenia.aliplayer.R and the image id from
        // com.rentador.shellmall.R; both must resolve in the item layout.
        helper.loadImage(com.rentador.shellmall.R.id.iv_main,item.imageUrl);
        helper.itemView.setOnClickListener(v -> {
            // Layout positions start at 0, so a tap on the first row records "店铺icon1".
            MobclickAgentUtil.onEvent("店铺icon" + (helper.getLayoutPosition()+1));
            // linkType is turned into a string by concatenating it with an empty string.
            new SkipUtil(item.linkType + "", item.url);
        });
    }
}
