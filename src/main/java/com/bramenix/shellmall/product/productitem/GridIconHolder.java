/*
 * Builds a row of up to four icon cells, each with an image and a title, from a list of CellBean,
 * and appends it to a given container. Each call inflates a fresh fragment_product_grid view, so
 * repeated calls add more rows, and the fields point at the views of the latest row. An optional
 * background image is loaded into ll_icon asynchronously. Clicking an icon logs that slot's
 * analytics name and builds a SkipUtil from the cell's link type and url.
 */
package com.bramenix.shellmall.product.productitem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.BgImage;
import com.bramenix.shellmall.bean.response.CellBean;
import com.bramenix.shellmall.utils.MobclickAgentUtil;
import com.bramenix.shellmall.utils.SkipUtil;

import java.util.List;

@Deprecated
public class GridIconHolder {

    /**
     * Analytics event names, indexed by slot position 0 to 3.
     */
    private final String[] mIconIndex = new String[]{"ICON1", "ICON2", "ICON3", "ICON4"};
    private ImageView mIvGrid1;
    private TextView mTvGrid1;
    private ImageView mIvGrid2;
    private TextView mTvGrid2;
    private ImageView mIvGrid3;
    private TextView mTvGrid3;
    private ImageView mIvGrid4;
    private TextView mTvGrid4;
    private LinearLayout mLlIcon;

    public void getGridIcon(LinearLayout container, List<CellBean> itemV4s, Context context, BgImage bgImage) {
        // A null container or context, or an empty list, means nothing is inflated or added.
        if (itemV4s.size() <= 0 || container == null || context == null) {
            return;
        }

        View iconView = LayoutInflater.from(context).inflate(R.layout.fragment_product_grid, null);
        mIvGrid1 = (ImageView) iconView.findViewById(R.id.iv_grid1);
        mTvGrid1 = (TextView) iconView.findViewById(R.id.tv_grid1);
        mIvGrid2 = (ImageView) iconView.findViewById(R.id.iv_grid2);
        mTvGrid2 = (TextView) iconView.findViewById(R.id.tv_grid2);
        mIvGrid3 = (ImageView) iconView.findViewById(R.id.iv_grid3);
        mTvGrid3 = (TextView) iconView.findViewById(R.id.tv_grid3);
        mIvGrid4 = (ImageView) iconView.findViewById(R.id.iv_grid4);
        mTvGrid4 = (TextView) iconView.findViewById(R.id.tv_grid4);
        mLlIcon = (LinearLayout) iconView.findViewById(R.id.ll_icon);

        // Any exception while setting up the background is swallowed, and the cells are still
        // filled.
        try {
            if (bgImage == null || bgImage.imageUrl == null) {
                // Passing resource 0 removes any background the layout set.
                mLlIcon.setBackgroundResource(0);
            } else {
                // A SimpleTarget is used because the result is a background Drawable rather than
                // an ImageView's content, and it is applied whenever Glide delivers it.
                Glide.with(BaseApplication.getAppContext()).load(bgImage.imageUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mLlIcon.setBackground(resource);
                    }
                });
            }
        } catch (Exception e) {

        }


        int length = 4;
        TextView[] textViews = new TextView[]{mTvGrid1, mTvGrid2, mTvGrid3, mTvGrid4};
        ImageView[] imageViews = new ImageView[]{mIvGrid1, mIvGrid2, mIvGrid3, mIvGrid4};

        // Caps the cell count at four. For example, 6 cells gives 4, and 2 cells fills slots 1 and
        // 2 while slots 3 and 4 keep their inflated defaults.
        length = Math.min(itemV4s.size(), length);
        for (int i = 0; i < length; i++) {
            CellBean cellBean = itemV4s.get(i);
            // A null cell leaves its slot as inflated and gives it no click handler.
            if (cellBean == null) {
                continue;
            }
            textViews[i].setText(cellBean.title);

            String fontColor = cellBean.fontColor;
            // A null or empty color keeps the layout's text color. A string that Color.parseColor
            // rejects throws, and the catch sets #222222 instead.
            if (fontColor != null && fontColor.length() > 0) {

                try {
                    textViews[i].setTextColor(Color.parseColor(fontColor));
                } catch (Exception e) {
                    textViews[i].setTextColor(Color.parseColor("#222222"));
                }
            }

            Glide.with(BaseApplication.getAppContext()).load(cellBean.imageUrl).into(imageViews[i]);
            // The index is copied to an effectively final local so the lambda can pick the event
            // name for this slot.
            int finalI = i;
            imageViews[i].setOnClickListener(view -> {
                MobclickAgentUtil.onEvent(mIconIndex[finalI]);
                // The numeric linkType is turned into a String by concatenation before it is
                // passed to SkipUtil.
                SkipUtil skipUtil = new SkipUtil("" + cellBean.linkType, cellBean.url);
            });
        }
        // The row is added only after every cell is filled, and each call appends one more row.
        container.addView(iconView);
    }


}
