/*
 * Binds home-page product rows to four layouts chosen from each bean's type field: plain product
 * cards, hot-sale cards, brand strips and a title-only row. convert reads the holder's view type
 * and fills the matching layout. Every product branch also reads LoginConfig's userLevel: above
 * level 1 it shows commission details, otherwise it shows original prices. Clicks leave the
 * adapter through the two listeners set from outside. Detail clicks pass a uri string to
 * OnShellDetailListener, share clicks go through getShareData to OnShare, and brand links open
 * through SkipUtil.
 */
package com.bramenix.shellmall.product.productitem;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.base.SuperBaseViewHolder;
import com.bramenix.shellmall.bean.response.CouponsInfoBean;
import com.bramenix.shellmall.bean.response.NewItemBean;
import com.bramenix.shellmall.bean.transform.HomePageTransformBean;
import com.bramenix.shellmall.bean.transform.NewShareBean;
import com.bramenix.shellmall.listener.OnShare;
import com.bramenix.shellmall.listener.OnShellDetailListener;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.ShellTextView;

import java.util.List;

public class ProductBaseAdapter extends BaseQuickAdapter<HomePageTransformBean, SuperBaseViewHolder> {
    /**
     * Adapter view-type ids; the first three equal the bean type values they map from, and
     * EMPTY_ITEM catches every other type.
     */
    public static final int ITEM = 0;
    public static final int HOT_ITEM = 1;
    public static final int BRAND_ITEM = 2;
    public static final int EMPTY_ITEM = 3;
    /**
     * Receives the bean built by getShareData; while it is null, share clicks build the bean but
     * deliver it nowhere.
     */
    private OnShare mOnShare;
    /**
     * Target for product detail clicks, given the product's uri or url as a string.
     */
    private OnShellDetailListener mOnShellDetailListener;

    public ProductBaseAdapter(List<HomePageTransformBean> newHomeItemBeans) {
        super(newHomeItemBeans);
        // Maps bean.type 0, 1 and 2 to ITEM, HOT_ITEM and BRAND_ITEM; any other value, such as 5
        // or -1, falls through to EMPTY_ITEM.
        setMultiTypeDelegate(new MultiTypeDelegate<HomePageTransformBean>() {
            @Override
            protected int getItemType(HomePageTransformBean homePageTransformBean) {
                switch (homePageTransformBean.type) {
                    case 0:
                        return ITEM;
                    case 1:
                        return HOT_ITEM;
                    case 2:
                        return BRAND_ITEM;
                }
                return EMPTY_ITEM;
            }
        });

        // Each view type needs a layout registered here. Adding a type therefore means updating
        // both the switch above and this chain.
        getMultiTypeDelegate()
                .registerItemType(ITEM, R.layout.fragment_product_item)
                .registerItemType(HOT_ITEM, R.layout.fragment_product_hot)
                .registerItemType(BRAND_ITEM, R.layout.fragment_product_brand_item)
                .registerItemType(EMPTY_ITEM, R.layout.fragment_product_empty_item)
        ;
    }


    @Override
    protected void convert(SuperBaseViewHolder baseViewHolder, HomePageTransformBean item) {
        // Each branch dereferences only the sub-bean of its type: normalItem for ITEM and
        // HOT_ITEM, brandItemBean for BRAND_ITEM, and only the title for EMPTY_ITEM.
        switch (baseViewHolder.getItemViewType()) {
            case EMPTY_ITEM:
                baseViewHolder.setText(R.id.tv_title, item.title);
                break;
            case ITEM:
                // Alternates the outer spacers by item.position parity. For position 3, 3 % 2 == 1
                // passes false for viewleft1 and viewright2 and true for viewleft2 and viewright1;
                // position 4 flips all four. A negative odd position yields -1 and is handled like
                // an even one.
                baseViewHolder.setGone(R.id.viewleft1, item.position % 2 == 1 ? false : true);
                baseViewHolder.setGone(R.id.viewleft2, item.position % 2 == 1 ? true : false);
                baseViewHolder.setGone(R.id.viewright1, item.position % 2 == 1 ? true : false);
                baseViewHolder.setGone(R.id.viewright2, item.position % 2 == 1 ? false : true);
                baseViewHolder.loadImage(R.id.iv_hot, item.normalItem.coverImage.imageUrl);
                CouponsInfoBean couponsInfoBean0 = item.normalItem.coupon;
                // The coupon label appears only when maxDenomination has non-blank text, e.g. "10"
                // gives the label followed by 10. The title line count is set in both branches, 1
                // with a coupon and 2 without, because a recycled holder keeps whatever the
                // previous item set.
                if (couponsInfoBean0 != null && couponsInfoBean0.maxDenomination != null && couponsInfoBean0.maxDenomination.trim().length() > 0) {
                    baseViewHolder.setGone(R.id.tv_coupons, true).setText(R.id.tv_coupons, "领券减¥" + couponsInfoBean0.maxDenomination);
                    TextView title = baseViewHolder.getView(R.id.tv_hot_title);
                    title.setLines(1);
                } else {
                    baseViewHolder.setGone(R.id.tv_coupons, false);
                    TextView title = baseViewHolder.getView(R.id.tv_hot_title);
                    title.setLines(2);
                }
                baseViewHolder.setText(R.id.tv_hot_title, item.normalItem.title);
                baseViewHolder.setText(R.id.tv_hot_price, mContext.getResources().getString(R.string.money_symbol) + item.normalItem.reservePrice);
                baseViewHolder.setText(R.id.tv_hot_oriprice, mContext.getResources().getString(R.string.money_symbol) + " " + item.normalItem.originPrice);
                baseViewHolder.setText(R.id.tv_commission, item.normalItem.commission);
                // Captured as a final String for the card click handler below; the concatenation
                // turns the uri value into its text form.
                final String uri = "" + item.normalItem.uri;
                // The tag icon is shown and loaded only when tagIcon is non-empty. Hiding it in
                // the else branch keeps a recycled holder from showing the previous item's icon.
                if (item.normalItem.tagIcon != null && item.normalItem.tagIcon.length() > 0) {
                    baseViewHolder.setGone(R.id.iv_tag, true);
                    Glide.with(BaseApplication.getAppContext()).load(item.normalItem.tagIcon).into((ImageView) baseViewHolder.getView(R.id.iv_tag));
                } else {
                    baseViewHolder.setGone(R.id.iv_tag, false);
                }
                // Above level 1 the original price is hidden, ll_item is shown and the price is
                // drawn in dark grey. Level 1 or lower shows the original price, hides ll_item and
                // uses the text_color_e6000f colour.
                if (LoginConfig.getInstance().userLevel > 1) {
                    baseViewHolder.setGone(R.id.tv_hot_oriprice, false).setGone(R.id.ll_item,true).setTextColor(R.id.tv_hot_price, Color.parseColor("#222222"));
                } else {
                    baseViewHolder.setGone(R.id.tv_hot_oriprice, true).setGone(R.id.ll_item,false).setTextColor(R.id.tv_hot_price, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_e6000f));
                }
                // Listeners are reassigned on each bind so they close over the current item rather
                // than the one a recycled holder last showed.
                baseViewHolder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getShareData(item.shareInfo, item.normalItem);
                    }
                });
                baseViewHolder.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnShellDetailListener != null) {
                            mOnShellDetailListener.onShellDetailListener(uri);
                        }
                    }
                });
                break;
            case HOT_ITEM:
                // Only the card at layout position 0 shows view1; a hot card bound at position 2
                // hides it.
                int pos = baseViewHolder.getLayoutPosition();
                if (pos == 0) {
                    baseViewHolder.setGone(R.id.view1, true);
                } else {
                    baseViewHolder.setGone(R.id.view1, false);
                }
                baseViewHolder.loadImageProduct(R.id.iv_hot, item.normalItem.coverImage.imageUrl);
                baseViewHolder.setText(R.id.tv_hot_title, item.normalItem.title);
                baseViewHolder.setText(R.id.tv_hot_price, item.normalItem.reservePrice);
                baseViewHolder.setText(R.id.tv_hot_oriprice, mContext.getResources().getString(R.string.money_symbol) + item.normalItem.originPrice);
                baseViewHolder.setText(R.id.tv_commission, item.normalItem.commission);
                baseViewHolder.setText(R.id.tv_tag, item.normalItem.text);
                final String uri2 = "" + item.normalItem.uri;
                // Converted to a String so it can be switched on and compared with "2" below.
                final String sale = "" + item.normalItem.saleStatus;
                CouponsInfoBean couponsInfoBean = item.normalItem.coupon;
                if (couponsInfoBean != null && couponsInfoBean.maxDenomination != null && couponsInfoBean.maxDenomination.trim().length() > 0) {
                    baseViewHolder.setGone(R.id.tv_coupons, true).setText(R.id.tv_coupons, "领券减¥" + couponsInfoBean.maxDenomination);
                } else {
                    baseViewHolder.setGone(R.id.tv_coupons, false);
                }
                // Status "2" gets a different button label and green backgrounds on both the
                // button and the share block. "3" and every other value share the same label and
                // product_item_bg backgrounds.
                switch (sale) {
                    case "2":
                        baseViewHolder.setText(R.id.tv_buynow, "即将开抢").setBackgroundRes(R.id.tv_buynow, R.drawable.bg_itembuy_green).setBackgroundRes(R.id.ll_share, R.drawable.bg_itembuy_green);
                        break;
                    case "3":
                        baseViewHolder.setText(R.id.tv_buynow, "立即抢购").setBackgroundRes(R.id.tv_buynow, R.drawable.product_item_bg).setBackgroundRes(R.id.ll_share, R.drawable.product_item_bg);
                        break;
                    default:
                        baseViewHolder.setText(R.id.tv_buynow, "立即抢购").setBackgroundRes(R.id.tv_buynow, R.drawable.product_item_bg).setBackgroundRes(R.id.ll_share, R.drawable.product_item_bg);
                        break;
                }
                // Above level 1 the share block and earnings row are shown, while the buy button
                // and original price are hidden. Commission colours use text_color_bc56 for status
                // "2" and text_color_e6000f otherwise.
                if (LoginConfig.getInstance().userLevel > 1) {
                    baseViewHolder.setGone(R.id.ll_share, true).setGone(R.id.tv_hot_oriprice, false).setGone(R.id.ll_makemoney, true)
                            .setGone(R.id.tv_buynow, false)
                            .setTextColor(R.id.tv_hot_price, Color.parseColor("#222222"))
                            .setTextColor(R.id.tv_hot_pricetag, Color.parseColor("#222222"))
                            .setTextColor(R.id.tv_commission, ContextCompat.getColor(mContext, sale.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f))
                            .setTextColor(R.id.tv_commission_des, ContextCompat.getColor(mContext, sale.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                } else {
                    // Lower levels reverse the visibilities and apply the status colour to the
                    // price instead. ll_makemoney uses setVisible rather than setGone here, so it
                    // turns invisible and keeps its layout space instead of collapsing.
                    baseViewHolder.setGone(R.id.ll_share, false).setGone(R.id.tv_hot_oriprice, true).setVisible(R.id.ll_makemoney, false).setGone(R.id.tv_buynow, true)
                            .setTextColor(R.id.tv_hot_price, ContextCompat.getColor(mContext, sale.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f))
                            .setTextColor(R.id.tv_hot_pricetag, ContextCompat.getColor(mContext, sale.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                }
                // Both the buy button and the whole card open the same detail uri.
                baseViewHolder.getView(R.id.tv_buynow).setOnClickListener(v -> {
                    if (mOnShellDetailListener != null) {
                        mOnShellDetailListener.onShellDetailListener(uri2);
                    }
                });
                baseViewHolder.getView(R.id.ll_share).setOnClickListener(v -> {
                    getShareData(item.shareInfo, item.normalItem);
                });
                baseViewHolder.getView(R.id.ll_item_all).setOnClickListener(v -> {
                    if (mOnShellDetailListener != null) {
                        mOnShellDetailListener.onShellDetailListener(uri2);
                    }
                });

                // The tag image is shown and loaded from tag0 when it has text and hidden
                // otherwise, so a recycled card drops the previous tag.
                String tag0 = "" + item.normalItem.tag;
                if (tag0 != null && tag0.length() > 0) {
                    baseViewHolder.setGone(R.id.iv_hottag, true);
                    Glide.with(BaseApplication.getAppContext()).load(tag0).into((ImageView) baseViewHolder.getView(R.id.iv_hottag));
                } else {
                    baseViewHolder.setGone(R.id.iv_hottag, false);
                }
                break;
            case BRAND_ITEM:
                // The brand banner and the trailing more tile both open the brand link through
                // SkipUtil, with linkType as text and the brand url.
                baseViewHolder.getView(R.id.iv_main).setOnClickListener(view -> {
                    new SkipUtil(item.brandItemBean.linkType + "", item.brandItemBean.url);
                });
                Glide.with(BaseApplication.getAppContext()).load(item.brandItemBean.coverImage.imageUrl).into((ImageView) baseViewHolder.getView(R.id.iv_main));
                LinearLayout allbg = (LinearLayout) baseViewHolder.getView(R.id.ll_main);
                // Clearing first matters because a recycled holder already contains the tiles of a
                // previous brand; without it, tiles would pile up on each bind.
                allbg.removeAllViews();
                //商品和一个按钮
                for (int i = 0; i < item.brandItemBean.items.size() + 1; i++) {
                    // The loop runs items.size() + 1 times. Indexes below size build product tiles
                    // and the last index builds the look-more tile, so 3 products give 4 children
                    // with index 3 as the more tile.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_product_brand, null);
                    ImageView iv_product = view.findViewById(R.id.iv_product);
                    View view1 = view.findViewById(R.id.view1);
                    View view2 = view.findViewById(R.id.view2);
                    TextView price = view.findViewById(R.id.tv_price);
                    TextView commission = view.findViewById(R.id.tv_commission);
                    TextView commission_des = view.findViewById(R.id.tv_commission_des);
                    ShellTextView oldprice = view.findViewById(R.id.tv_oldprice);
                    LinearLayout ll_make = view.findViewById(R.id.ll_make);
                    if (i < item.brandItemBean.items.size()) {
                        NewItemBean newItemBean = item.brandItemBean.items.get(i);
                        String saleStatus = newItemBean.saleStatus + "";
                        price.setText(mContext.getString(R.string.money_symbol) + newItemBean.reservePrice);
                        if (LoginConfig.getInstance().userLevel > 1) {
                            price.setTextColor(Color.parseColor("#222222"));
                            ll_make.setVisibility(View.VISIBLE);
                            oldprice.setVisibility(View.GONE);
                            commission.setText(newItemBean.commission);
                            // Space heuristic: if the price text plus the commission text exceed
                            // 13 characters, the earnings row is hidden. With a one-character
                            // symbol, "¥1299.00" (8) plus a 6-character commission gives 14 and
                            // hides it, while "¥99.00" plus 6 gives 12 and keeps it.
                            int line = price.getText().toString().length() + commission.getText().toString().length();
                            commission.setTextColor(ContextCompat.getColor(mContext, saleStatus.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                            commission_des.setTextColor(ContextCompat.getColor(mContext, saleStatus.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                            if (line > 13) {
                                ll_make.setVisibility(View.GONE);
                            } else {
                                ll_make.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_make.setVisibility(View.GONE);
                            oldprice.setVisibility(View.VISIBLE);
                            oldprice.setText(mContext.getString(R.string.money_symbol) + newItemBean.originPrice);
                            // Same heuristic with a limit of 14 for price plus old price. With a
                            // one-character symbol, "¥99.00" and "¥129.00" total 13 and both show;
                            // "¥1299.00" and "¥1599.00" total 16, so the old price is dropped.
                            int line = price.getText().toString().length() + oldprice.getText().toString().length();
                            if (line > 14) {
                                oldprice.setVisibility(View.GONE);
                            } else {
                                oldprice.setVisibility(View.VISIBLE);
                            }
                            price.setTextColor(ContextCompat.getColor(mContext, saleStatus.equals("2") ? R.color.text_color_bc56 : R.color.text_color_e6000f));
                        }
                        // Only the first product tile shows view1; view2 stays gone on every
                        // product tile and is shown only on the more tile.
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        if (i == 0) {
                            view1.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.GONE);
                        }
                        Glide.with(BaseApplication.getAppContext()).load(newItemBean.coverImage.imageUrl).into(iv_product);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mOnShellDetailListener.onShellDetailListener(newItemBean.url + "");
                            }
                        });
                    } else {
                        // The extra tile shows the look_more drawable, hides the price, old price,
                        // commission and earnings views, and opens the brand link like the banner.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new SkipUtil(item.brandItemBean.linkType + "", item.brandItemBean.url);
                            }
                        });
                        Glide.with(BaseApplication.getAppContext()).load(R.drawable.look_more).into(iv_product);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                        ll_make.setVisibility(View.GONE);
                        oldprice.setVisibility(View.GONE);
                        commission.setVisibility(View.GONE);
                        price.setVisibility(View.GONE);
                    }
                    allbg.addView(view);
                }
                break;
        }
    }

    public void setOnShareListener(OnShare onShareListener) {
        mOnShare = onShareListener;
    }

    public void setOnShellDetailListener(OnShellDetailListener onShellDetailListener) {
        mOnShellDetailListener = onShellDetailListener;
    }


    /**
     * Writes the product uri into the item's own shareInfo as comId, so the change persists on
     * that item. It then wraps the bean with the sale status and hands it to OnShare when one is
     * set.
     */
    private void getShareData(NewShareBean shareInfoBean, NewItemBean newItemBean) {
        shareInfoBean.comId = newItemBean.uri;
        NewShareBean shareBean = new NewShareBean(shareInfoBean, newItemBean.saleStatus);
        if (mOnShare != null) {
            mOnShare.onShare(shareBean);
        }
    }
}
