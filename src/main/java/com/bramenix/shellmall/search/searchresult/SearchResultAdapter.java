/*
 * Binds one ItemBean to a grid cell: image, title, prices, commission, sales volume and an
 * optional tag icon. Users with userLevel above 1 see the commission row, all others see the
 * original price instead, and the sales volume is hidden when the combined text would be too long.
 * A tap anywhere on the cell passes the item url to the listener set by the activity.
 */
package com.bramenix.shellmall.search.searchresult;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemBean;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.login.LoginConfig;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private OnShellDetailListener mOnShellDetailListener;

    public SearchResultAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Position parity picks the spacer for the cell's column: odd positions show view1 and
        // hide view2, even ones do the reverse; a true second argument to setGone shows the view.
        int layoutPosition = helper.getLayoutPosition() % 2;
        if (layoutPosition == 1) {
            helper.setGone(R.id.view1, true);
            helper.setGone(R.id.view2, false);
        } else {
            helper.setGone(R.id.view1, false);
            helper.setGone(R.id.view2, true);
        }
        Glide.with(BaseApplication.getAppContext()).load(item.imageUrl).placeholder(R.drawable.empty_item)
                .into((ImageView) helper.getView(R.id.iv_hot));
        helper.setText(R.id.tv_hot_title, item.title);
        String priceS = mContext.getResources().getString(R.string.money_symbol) + " " + item.reservePrice;
        String moneyS = mContext.getResources().getString(R.string.money_symbol) + " " + item.commission;
        helper.setText(R.id.tv_hot_price, priceS);
        helper.setText(R.id.tv_hot_oriprice, mContext.getResources().getString(R.string.money_symbol) + " " + item.originPrice);
        helper.setText(R.id.tv_commission, moneyS);
        helper.setText(com.rentador.shellmall.R.id.tv_volume, item.salesVolume);
        // Commission row shown and original price removed, with the price in dark grey; otherwise
        // the original price shows, the commission row is only made invisible, and the price is
        // red.
        if (LoginConfig.getInstance().userLevel > 1) {
            helper.setGone(R.id.tv_hot_oriprice, false);
            helper.setGone(R.id.ll_item, true);
            helper.setTextColor(R.id.tv_hot_price, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_222));
            // Example: a 7-character price, a 6-character commission and a 5-character volume
            // total 18, which is above 16, so the volume text is removed.
            int lenth = priceS.length() + moneyS.length() + item.salesVolume.length();
            getLenth(helper, lenth);
        } else {
            helper.setGone(R.id.tv_hot_oriprice, true);
            helper.setVisible(R.id.ll_item, false);
            helper.setTextColor(R.id.tv_hot_price, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_e6000f));
            int lenth = priceS.length() + item.originPrice.length() + item.salesVolume.length();
            getLenth(helper, lenth);
        }
        String newTagIcon = item.newTagIcon;
        // The tag view is hidden when there is no icon, so a recycled cell does not keep showing
        // an earlier item's tag.
        if(null!=newTagIcon&&newTagIcon.length()>0){
            helper.setGone(R.id.iv_tag,true);
            Glide.with(BaseApplication.getAppContext()).load(newTagIcon).into((ImageView) helper.getView(R.id.iv_tag));
        }else{
            helper.setGone(R.id.iv_tag,false);
        }
        helper.getView(R.id.ll_item_all).setOnClickListener(v -> {
            if (mOnShellDetailListener != null) {
                mOnShellDetailListener.onShellDetailListener(item.url + "");
            }
        });
    }

    /**
     * Shows the sales-volume text only when the combined length is 16 characters or fewer.
     */
    private void getLenth(BaseViewHolder helper, int lenth) {
        if (lenth > 16) {
            helper.setGone(com.rentador.shellmall.R.id.tv_volume, false);
        } else {
            helper.setGone(com.rentador.shellmall.R.id.tv_volume, true);
        }
    }

    public void setOnShellDetailListener(OnShellDetailListener shellDetailListener) {
        mOnShellDetailListener = shellDetailListener;
    }
}
