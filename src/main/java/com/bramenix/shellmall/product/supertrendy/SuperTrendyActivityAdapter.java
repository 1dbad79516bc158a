/*
 * Binds four row kinds for the super trendy list, choosing the layout from each item's
 * superTrendyType: 0 is a product, 1 a brand block with a strip of its goods and a trailing "look
 * more" tile, 2 a row with no bound data, any other value a banner image. Product rows with
 * saleStatus 2 show a fixed start label; others run a CountDownTimer kept on the holder and in
 * mCountDownMap. setNewData stamps the load time the countdowns subtract, and stopHandler cancels
 * the kept timers. Prices, original price and commission shown depend on the user level from
 * LoginConfig.
 */
package com.bramenix.shellmall.product.supertrendy;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.GoodsBean;
import com.bramenix.shellmall.bean.response.SuperTrendyDetailItemBean;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;
import com.bramenix.shellmall.view.RoundedCornersTransformation;
import com.bramenix.shellmall.view.ShellTextView;

import java.util.List;

public class SuperTrendyActivityAdapter extends BaseQuickAdapter<SuperTrendyDetailItemBean, SuperTrendyActivityHolder> {


    /**
     * View-type ids given to MultiTypeDelegate: superTrendyType plus one, with every type above 2
     * folded into ITEM_FOUR.
     */
    private final int ITEM_ONE = 1;
    private final int ITEM_TWO = 2;
    private final int ITEM_THREE = 3;
    private final int ITEM_FOUR = 4;
    /**
     * Running timers keyed by the hash code of their row's tv_time_red view; rebinding the same
     * view replaces its entry, and stopHandler cancels whatever is held.
     */
    private SparseArray<CountDownTimer> mCountDownMap;//倒计时
    /**
     * One day in milliseconds, 86,400,000, which fits in an int before being widened to long.
     */
    private final long TIME_DIF = 24 * 3600 * 1000;
    /** The device's clock when the items' server times came; a row bound later counts down from there. */
    private long mLoadedAt;

    public SuperTrendyActivityAdapter(List<SuperTrendyDetailItemBean> data) {
        super(data);
        mCountDownMap = new SparseArray<>();
        setMultiTypeDelegate(new MultiTypeDelegate<SuperTrendyDetailItemBean>() {

            @Override
            protected int getItemType(SuperTrendyDetailItemBean entity) {
                switch (entity.superTrendyType) {
                    case 0:
                        return ITEM_ONE;
                    case 1:
                        return ITEM_TWO;
                    case 2:
                        return ITEM_THREE;
                    default:
                        return ITEM_FOUR;
                }
            }
        });
        // Each view type gets its own layout; ITEM_THREE rows are not bound in convert, so they
        // show their layout as inflated.
        getMultiTypeDelegate().registerItemType(ITEM_ONE, R.layout.item_activity_supertrendy)
                .registerItemType(ITEM_TWO, R.layout.fragment_product_brand_item)
                .registerItemType(ITEM_THREE, R.layout.item_activity_supertrendy1)
                .registerItemType(ITEM_FOUR, R.layout.item_activity_supertrendy2);

    }

    @Override
    public void setNewData(List<SuperTrendyDetailItemBean> data) {
        // Stamped before the data is handed over, so every row bound from this list subtracts time
        // counted from here; elapsedRealtime is not moved by wall-clock changes.
        mLoadedAt = SystemClock.elapsedRealtime();
        super.setNewData(data);
    }

    @Override
    protected void convert(SuperTrendyActivityHolder helper, SuperTrendyDetailItemBean item) {
        // Branches on the view type resolved by the delegate, so the holder's layout always
        // matches the fields read.
        switch (helper.getItemViewType()) {
            case ITEM_FOUR:
                Glide.with(BaseApplication.getAppContext()).
                        load(item.bannerUri).into((AutoFitImageView) helper.getView(R.id.afiv));
                break;
            case ITEM_ONE:
                // Corners are rounded by 2 dp converted to pixels, on all four corners.
                Glide.with(BaseApplication.getAppContext()).load(item.coverImage.imageUrl)
                        .transforms(new RoundedCornersTransformation(BaseApplication
                                .getAppContext(), DpUtil.dip2px(BaseApplication.getAppContext(), 2), 0, RoundedCornersTransformation.CornerType.ALL))
                        .into((ImageView) helper.getView(R.id.iv_shell));
                helper.setText(com.vallenia.aliplayer.R.id.tv_title, item.title);//文字
                helper.setText(R.id.tv_tag, item.description);//文字
                // 设置数据
                int saleStatus = item.saleStatus;//商品状态
                // Reset on every bind since holders are recycled; only an ended countdown turns
                // the ended mark on again.
                helper.setGone(R.id.iv_has_end, false);
                // saleStatus 2 rows get a start label from preRushed; all other statuses count
                // down to endTime in rushed.
                if (saleStatus == 2) {
                    preRushed(helper, item);
                } else {
                    rushed(helper, item);
                }

                // The green start time and the starting-soon tag are shown only for status 2; the
                // red countdown and the rushing tag only for other statuses.
                helper.setGone(R.id.tv_time_green, (saleStatus == 2));
                helper.setGone(R.id.tv_time_red, (saleStatus != 2)); //红色进度提示
                helper.setGone(R.id.tv_rushed, (saleStatus != 2)); //抢购中
                helper.setGone(R.id.tv_prerushed, (saleStatus == 2)); //即将开始

                // Status 2 uses text_color_bc56, others text_color_e6000f; showInfo puts it on the
                // commission or on the price, depending on user level.
                int colorRes = saleStatus == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f;
                showInfo(colorRes, helper, item);
                //设置右上角价格
                helper.setText(R.id.tv_conpous, item.couponFlag == 0 ? "¥" : "券后¥");
                // couponFlag 0 shows reservePrice after a plain ¥; any other value shows
                // couponPrice after the after-coupon label.
                helper.setText(com.rentador.shellmall.R.id.tv_price, item.couponFlag == 0 ? item.reservePrice : item.couponPrice);
                String markUrl = item.rightIcon;
                // The corner icon is shown only for a non-blank URL and hidden otherwise, so a
                // recycled row keeps no stale icon.
                if (markUrl != null && markUrl.trim().length() > 0) {//右上角标志
                    helper.setGone(R.id.iv_tag, true);
                    Glide.with(BaseApplication.getAppContext()).load(markUrl)
                            .into((ImageView) helper.getView(R.id.iv_tag));
                } else {
                    helper.setGone(R.id.iv_tag, false);
                }
                // Set on each bind, replacing the listener left by the row's previous item.
                helper.getView(R.id.cl_all).setOnClickListener(v ->
                        new SkipUtil("" + item.linkType, item.uri));
                break;
            case ITEM_TWO:

                // goods must be non-null, since the tile loop reads its size.
                List<GoodsBean> mItems = item.goods;

                Glide.with(BaseApplication.getAppContext()).load(item.coverImage.imageUrl).
                        into((ImageView) helper.getView(com.rentador.shellmall.R.id.iv_main));
                // The brand cover opens skipBrandTrendyUri, the same target as the trailing "look
                // more" tile.
                helper.getView(com.rentador.shellmall.R.id.iv_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SkipUtil("" + item.linkType, item.skipBrandTrendyUri);
                    }
                });

                LinearLayout llMain = (LinearLayout) helper.getView(R.id.ll_main);
                // Tiles from the holder's previous binding are removed first so they never pile
                // up.
                llMain.removeAllViews();
                View leftView;
                // One tile per good plus a last "look more" tile; 3 goods build tiles 0 to 2 from
                // the goods and tile 3 from the else branch.
                for (int i = 0; i < mItems.size() + 1; i++) {
                    // Inflated with no parent, so the tile root's layout params from XML are not
                    // applied.
                    leftView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_product_brand, null);

                    ImageView imageView = leftView.findViewById(R.id.iv_product);
                    View one = leftView.findViewById(R.id.view1);
                    View two = leftView.findViewById(R.id.view2);
                    TextView tvPrice = leftView.findViewById(com.rentador.shellmall.R.id.tv_price);
                    TextView tvCommission = leftView.findViewById(R.id.tv_commission);
                    TextView tvCommissionDes = leftView.findViewById(R.id.tv_commission_des);
                    ShellTextView tvOldPrice = leftView.findViewById(R.id.tv_oldprice);
                    LinearLayout llCommission = leftView.findViewById(R.id.ll_make);

                    if (i < item.goods.size()) {
                        GoodsBean newItemBean = item.goods.get(i);

                        // Price colors follow the brand item's saleStatus, not the single good's.
                        int saleStatus1 = item.saleStatus;
                        tvPrice.setText(newItemBean.couponFlag == 0 ? "¥" + newItemBean.reservePrice : "券后¥" + newItemBean.couponPrice);

                        // Users above level 1 see the commission instead of the original price.
                        if (LoginConfig.getInstance().userLevel > 1) {//高级会员
                            tvPrice.setTextColor(Color.parseColor("#222222"));
                            llCommission.setVisibility(View.VISIBLE);
                            tvOldPrice.setVisibility(View.GONE);
                            tvCommission.setText(newItemBean.commission);//佣金

                            // The commission block is hidden when price and commission text exceed
                            // 13 characters together; "券后¥129.00" (9) plus "5.20" (4) is 13 and
                            // stays shown.
                            int tempLength = tvPrice.getText().toString().length() + tvCommission.getText().toString().length();//字个数
                            int red = saleStatus1 == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f;//价格变色
                            tvCommission.setTextColor(ContextCompat.getColor(mContext, red));
                            tvCommissionDes.setTextColor(ContextCompat.getColor(mContext, red));

                            llCommission.setVisibility(tempLength > 13 ? View.GONE : View.VISIBLE);
                        } else {
                            llCommission.setVisibility(View.GONE);
                            tvOldPrice.setVisibility(View.VISIBLE);
                            tvOldPrice.setText(mContext.getString(R.string.money_symbol) + newItemBean.originPrice);
                            //价格字个数
                            int tempLength = tvPrice.getText().toString().length() + tvOldPrice.getText().toString().length();
                            // The original price is hidden when it and the price text exceed 14
                            // characters together.
                            tvOldPrice.setVisibility(tempLength > 14 ? View.GONE : View.VISIBLE);//控制原价显示或者隐藏

                            int red = saleStatus1 == 2 ? R.color.text_color_bc56 : R.color.text_color_e6000f;//价格变色
                            tvPrice.setTextColor(ContextCompat.getColor(mContext, red));

                        }
                        // view1 marks only the first goods tile; view2 is shown only on the "look
                        // more" tile.
                        one.setVisibility(View.GONE);
                        two.setVisibility(View.GONE);//查看更多

                        if (i == 0) {//第一个显示
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.GONE);
                        }

                        Glide.with(BaseApplication.getAppContext()).load(newItemBean.coverImage.imageUrl).into(imageView);
                        leftView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SkipUtil("" + newItemBean.linkType, newItemBean.uri);
                            }
                        });

                    } else {
                        // The extra tile has no good of its own: it shows the look_more drawable
                        // and hides every price and commission view.
                        leftView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new SkipUtil("" + item.linkType, item.skipBrandTrendyUri);
                            }
                        });
                        Glide.with(BaseApplication.getAppContext()).load(R.drawable.look_more).into(imageView);
                        one.setVisibility(View.GONE);
                        two.setVisibility(View.VISIBLE);
                        llCommission.setVisibility(View.GONE);
                        tvOldPrice.setVisibility(View.GONE);
                        tvCommission.setVisibility(View.GONE);
                        tvPrice.setVisibility(View.GONE);
                    }
                    llMain.addView(leftView);
                }
                break;
            default:

                break;
        }
    }


    /**
     * 显示抢购
     *
     * @param helper
     * @param item
     */
    private void rushed(SuperTrendyActivityHolder helper, SuperTrendyDetailItemBean item) {
        // A recycled holder may still run the previous item's timer, which would keep writing into
        // this row if not cancelled.
        if (helper.mCountDownTimer != null) {
            helper.mCountDownTimer.cancel();
        }
        long endTime = item.endTime;
        long currentTime = item.currentTime;
        // Both times come from the item, so the remaining time is measured against the response's
        // currentTime and not the device clock, less the time since the items came.
        long timeOut = endTime - currentTime - (SystemClock.elapsedRealtime() - mLoadedAt);
        // With endTime - currentTime = 3,600,000 and 5,000 ms since load, 3,595,000 ms remain;
        // zero or less goes straight to the ended state.
        if (timeOut > 0) {//还没有结束
            // Ticks every 100 ms, rewriting the red time text each tick.
            helper.mCountDownTimer = new CountDownTimer(timeOut, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String time = DateTimeUtil.formatDataMMSSff(millisUntilFinished);
                    // Whole hours, zero-padded to two digits, ahead of the text from
                    // formatDataMMSSff; 3,595,000 ms gives "00" and 36,000,000 gives "10".
                    int index = (int) (millisUntilFinished / 3600000);
                    String hh;
                    if (index < 10) {
                        hh = "0" + index;
                    } else {
                        hh = index + "";
                    }
                    helper.setText(R.id.tv_time_red, "距结束 " + hh + ":" + time);
                }

                @Override
                public void onFinish() {
                    // On finish the row shows the same ended text and mark as an item that was
                    // already over when bound.
                    helper.setText(R.id.tv_time_red, "已结束 00:00:00.0");
                    helper.setGone(R.id.iv_has_end, true);
                }
            }.start();
            // Kept so stopHandler can cancel it; every bind of this holder uses the same key, so
            // only its latest timer stays in the map.
            mCountDownMap.put(helper.getView(R.id.tv_time_red).hashCode(), helper.mCountDownTimer);
        } else {
            helper.setText(R.id.tv_time_red, "已结束 00:00:00.0");
            helper.setGone(R.id.iv_has_end, true);
        }

    }

    //即将开始
    private void preRushed(SuperTrendyActivityHolder helper, SuperTrendyDetailItemBean item) {
        if (helper.mCountDownTimer != null) {
            helper.mCountDownTimer.cancel();
        }
        // No timer runs here and the time since load is not subtracted; the label is fixed at bind
        // time from the item's two times.
        long startTime = item.startTime;
        long currentTime = item.currentTime;

        String dateFormat = DateTimeUtil.formatMMDD(startTime);
        String currentDate = DateTimeUtil.formatMMDD(currentTime);
        String timeFormat = DateTimeUtil.formatDataDFHH(startTime);
        // The first two characters of formatDataDFHH must be digits, or parseInt throws
        // NumberFormatException.
        int startHour = Integer.parseInt(timeFormat.substring(0, 2));//小时
        long diff = startTime - currentTime;
        String dayLabel = "后天";
        String tonight = "今晚";
        // Over one day ahead: three days or more shows the start date; under two days shows 明晚 for
        // hours after 18, 明天 for hours 1 to 18, 今晚 for hour 0, but only when the start date equals
        // the date one day after currentTime; anything else keeps 后天. 30 hours ahead at 20:00 the
        // next day gives 明晚.
        if (diff > TIME_DIF) {//大于1天
            if (diff >= 3 * TIME_DIF) {//3天以上显示日期
                dayLabel = DateTimeUtil.formatDataMMDD(startTime);
            } else if (diff < 2 * TIME_DIF) {//2天内
                if (startHour != 0) {
                    tonight = startHour > 18 ? "明晚" : "明天";
                }
                if (DateTimeUtil.formatMMDD(currentTime + TIME_DIF).equals(dateFormat)) {
                    dayLabel = tonight;
                }
            }
        } else if (!dateFormat.equals(currentDate)) {//是明天
            dayLabel = startHour > 18 ? "明晚" : "明天";
        } else if (startHour <= 18) {
            dayLabel = "今天";
        } else {
            dayLabel = tonight;
        }
        // The day label is followed by formatDataDFHH of startTime.
        helper.setText(R.id.tv_time_green, dayLabel + timeFormat);//即将开始

    }

    /**
     * Each branch sets the visibility and color of every view it relies on, so a recycled row is
     * set fully whichever branch ran for it before.
     */
    private void showInfo(int colorRes, BaseViewHolder helper, SuperTrendyDetailItemBean item) {
        if (LoginConfig.getInstance().userLevel > 1) {//高级会员,原价隐藏，显示佣金
            helper.setGone(R.id.stv_origin_price, false);
            helper.setGone(R.id.tv_commission_tag, true);
            helper.setGone(R.id.tv_commission, true);
            helper.setText(R.id.tv_commission, item.commission);

            //右上角价格颜色
            int conpous = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_222);
            // Coupon label and price share text_color_222 here; only the commission takes the
            // status color.
            int price = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_222);
            int commission = ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);

            helper.setTextColor(R.id.tv_conpous, conpous);
            helper.setTextColor(com.rentador.shellmall.R.id.tv_price, price);

            helper.setTextColor(R.id.tv_commission_tag, commission);
            helper.setTextColor(R.id.tv_commission, commission);
        } else {
            helper.setGone(R.id.stv_origin_price, true);
            helper.setGone(R.id.tv_commission_tag, false);
            helper.setGone(R.id.tv_commission, false);
            // Original price is filled only in this branch, as the other one hides it.
            helper.setText(R.id.stv_origin_price, "¥" + item.originPrice);

            int colorText = ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);
            helper.setTextColor(R.id.tv_conpous, colorText);
            helper.setTextColor(com.rentador.shellmall.R.id.tv_price, colorText);
        }
    }

    /**
     * Called from the activity's onDestroy; cancels each timer still held in the map.
     */
    public void stopHandler() {//停止倒计时

        if (mCountDownMap == null) {
            return;
        }
        int size = mCountDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
