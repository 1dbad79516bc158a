/*
 * Binds a list of items in two layouts chosen by superTrendyType. "0" selects the first layout,
 * which shows title, prices, commission and sale state. Any other value selects the second, an
 * image card; when setUri has given a uri, its last row turns into a "more" entry instead. Items
 * whose saleStatus is not "2" run a CountDownTimer to endTime through hasRushed, and status "2"
 * items show a start label through preRushed. Each holder keeps its own timer, and mCountDownMap
 * records them so stopHandler can cancel them all when the list is no longer shown.
 */
package com.bramenix.shellmall.product.productitem;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ItemV4;
import com.bramenix.shellmall.login.LoginConfig;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.view.AutoFitImageView;
import com.bramenix.shellmall.view.RoundedCornersTransformation;

import java.util.List;

public class SuperTrendyAdapter extends BaseQuickAdapter<ItemV4, SuperTrendyCountDownHolder> {

    private final int ITEM_ONE = 1;
    private final int ITEM_TWO = 2;
    /**
     * One day in milliseconds, 86,400,000.
     */
    private final long TIME_DIF = 24 * 60 * 60 * 1000;

    /**
     * Stays null when the list given to the constructor is null or empty, and convert then draws
     * nothing.
     */
    private List<ItemV4> mData = null;
    /**
     * Keyed by the hash code of each row's tv_time view, so rebinding the same row overwrites its
     * entry.
     */
    private SparseArray<CountDownTimer> mCountDownMap;
    private int CONNER = 0;
    private String mLinkType;
    private String mUri;
    /** The device's clock when the items' server times came; a row bound later counts down from there. */
    private final long mLoadedAt = SystemClock.elapsedRealtime();

    public SuperTrendyAdapter(List<ItemV4> data) {
        super(data);
        // A 2dp corner radius converted to pixels for the first layout's image.
        CONNER = DpUtil.dip2px(BaseApplication.getAppContext(), 2);
        if (data != null && data.size() > 0) {
            mData = data;
        }
        mCountDownMap = new SparseArray<>();
        setMultiTypeDelegate(new MultiTypeDelegate<ItemV4>() {
            @Override
            protected int getItemType(ItemV4 ItemV4) {
                // superTrendyType must be non-null, because equals is called on it.
                if (ItemV4.superTrendyType.equals("0")) {
                    return ITEM_ONE;
                } else {
                    return ITEM_TWO;
                }
            }
        });
        getMultiTypeDelegate().registerItemType(ITEM_ONE, R.layout.item_fragment_product_supertrendy)
                .registerItemType(ITEM_TWO, R.layout.item_fragment_product_supertrendy2);
    }

    @Override
    protected void convert(SuperTrendyCountDownHolder helper, ItemV4 item) {
         if (mData == null) {
            return;
        }

        switch (helper.getItemViewType()) {
            case ITEM_ONE:
                // setGone shows a view when its flag is true. Here the "view" spacer shows only on
                // the first row and "view1" only on the last.
                helper.setGone(R.id.view, helper.getLayoutPosition() == 0);
                helper.setGone(R.id.view1, helper.getLayoutPosition() == mData.size() - 1);
                Glide.with(BaseApplication.getAppContext())
                        .load(item.coverImage.imageUrl)
                        .transform(new RoundedCorners(CONNER))
                        .placeholder(R.drawable.empty_item)
                        .into((ImageView) helper.getView(R.id.iv_shell));
                helper.setText(com.vallenia.aliplayer.R.id.tv_title, item.title);
                helper.setText(R.id.tv_tag, item.description);
                // couponFlag "0" shows reservePrice with "¥". Any other flag shows couponPrice
                // with "券后¥".
                helper.setText(com.rentador.shellmall.R.id.tv_price, item.couponFlag.equals("0") ? item.reservePrice : item.couponPrice);
                helper.setText(R.id.money_tag, item.couponFlag.equals("0") ? "¥":"券后¥");
                if (item.saleStatus.equals("2")) {
                    preRushed(helper, item, true);
                } else {
                    hasRushed(helper, item, true);
                }
                String rightIcon = item.rightIcon;
                // The corner icon is shown only for a non-blank URL, otherwise it is hidden.
                if (rightIcon != null && rightIcon.trim().length() > 0) {
                    helper.setGone(R.id.iv_tag, true);
                    Glide.with(BaseApplication.getAppContext()).load(rightIcon).into((ImageView) helper.getView(R.id.iv_tag));
                } else {
                    helper.setGone(R.id.iv_tag, false);
                }
                helper.getView(com.rentador.shellmall.R.id.ll_shell).setOnClickListener(v->new SkipUtil(""+item.linkType,item.uri));
                break;
            case ITEM_TWO:
                // On the last row, a non-blank mUri replaces the card with the "more" entry. Its
                // image and time views are hidden, and a tap follows mLinkType and mUri, so this
                // item's own data is not drawn.
                if (mUri != null && mUri.trim().length() > 0 && (helper.getLayoutPosition() == mData.size() - 1)) {
                    helper.setGone(R.id.view2, true);
                    helper.setGone(R.id.rl_more, true);
                    helper.setGone(R.id.iv_supershell, false);
                    helper.setGone(R.id.ll_pretime, false);
                    helper.setGone(R.id.tv_time, false);
                    helper.getView(R.id.rl_more).setOnClickListener(v -> new SkipUtil(mLinkType, mUri));
                } else {
                    helper.setGone(R.id.view1, helper.getLayoutPosition() == mData.size() - 1);
                    helper.setGone(R.id.view2, false);
                    helper.setGone(R.id.rl_more, false);
                    helper.setGone(R.id.iv_supershell, true);
                    Glide.with(BaseApplication.getAppContext())
                            .load(item.coverImage.imageUrl)
                            .transforms(new RoundedCornersTransformation(BaseApplication.getAppContext(),
                                    DpUtil.dip2px(BaseApplication.getAppContext(), 5f), 0, RoundedCornersTransformation.CornerType.ALL))
                            .into((AutoFitImageView) helper.getView(R.id.iv_supershell));
                    //判断商品状态
                    if (item.saleStatus.equals("2")) {
                        preRushed(helper, item, false);
                    } else {
                        hasRushed(helper, item, false);
                    }
                    // Card taps use skipBrandTrendyUri, not the uri used by the first layout.
                    helper.getView(R.id.ll_img).setOnClickListener(v -> new SkipUtil("" + item.linkType,item.skipBrandTrendyUri));
                }
                break;
        }
    }

    /**
     * 已经抢购、立即抢购
     */
    private void hasRushed(final SuperTrendyCountDownHolder helper, ItemV4 item, boolean isItem1) {
        helper.setGone(R.id.ll_pretime, false);
        helper.setGone(R.id.tv_time, true);
        helper.setGone(R.id.iv_has_end, false);

        long endTime = item.endTime;
        long currentTime = item.currentTime;
        // A recycled holder may still be running a timer for an earlier item. Without this cancel,
        // that timer would keep writing the old item's time into the row.
        if (helper.mCountDownTimer != null) {
            helper.mCountDownTimer.cancel();
        }
        // Remaining time comes from the item's own endTime and currentTime, less the time since
        // the items came.
        long dif = endTime - currentTime - (SystemClock.elapsedRealtime() - mLoadedAt);

        // Example: endTime minus currentTime is 3,600,000 ms and 60,000 ms have passed since
        // loading, so the timer runs for 3,540,000 ms.
        if (dif > 0) {
            // A 100 ms tick keeps the tenths digit of the display moving.
            helper.mCountDownTimer = new CountDownTimer(dif, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Hours are computed here and may go past 24. They are padded to two digits,
                    // and DateTimeUtil supplies the rest of the text. Example: 3,540,000 ms gives
                    // h = 0 and "00".
                    long h = millisUntilFinished / (1000 * 60 * 60);
                    String ff = DateTimeUtil.formatDataMMSSff(millisUntilFinished);
                    String hh;
                    if (h < 10) {
                        hh = "0" + h;
                    } else {
                        hh = "" + h;
                    }
                    helper.setText(R.id.tv_time, "距结束 " + hh + ":" + ff);
                }

                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_time, "已结束 " + "00:00:00.0");
                    helper.setGone(R.id.iv_has_end, true);
                }
            }.start();
            // The timer is recorded so stopHandler can reach it after the row has scrolled away.
            mCountDownMap.put(helper.getView(R.id.tv_time).hashCode(), helper.mCountDownTimer);
        } else {
            // A row whose time has already run out shows the ended text and the end badge without
            // starting a timer.
            helper.setText(R.id.tv_time, "已结束 " + "00:00:00.0");
            helper.setGone(R.id.iv_has_end, true);
        }
        // Only the first layout shows prices, so only it calls showInfo.
        if (isItem1) {
            showInfo(R.color.text_color_e6000f, helper, item);
        }
    }

    /**
     * 即将开抢
     */
    private void preRushed(SuperTrendyCountDownHolder helper, ItemV4 item, boolean isItem1) {
        helper.setGone(R.id.ll_pretime, true);
        helper.setGone(R.id.tv_time, false);
        helper.setGone(R.id.iv_has_end, false);
        // The cancel stops an earlier countdown on this holder from writing over the start label.
        if (helper.mCountDownTimer != null) {
            helper.mCountDownTimer.cancel();
        }
        long startTime = item.startTime;
        long currentTime = item.currentTime;
        // Unlike hasRushed, this uses the server times as given, without subtracting time elapsed
        // since loading.
        long dif = startTime - currentTime;
        String mmddStart = DateTimeUtil.formatMMDD(startTime);
        String mmddNow = DateTimeUtil.formatMMDD(currentTime);

        String dayDesc = DateTimeUtil.formatDataDFHH(startTime);
        String day = "今天";
        String night = "今晚";
        String postD = "后天";
        String tomorrow = "明天";
        String tomorrowNight = "明晚";
        // dayDesc must begin with a two-digit hour, because Integer.parseInt throws on anything
        // else.
        int hour = Integer.parseInt(dayDesc.substring(0, 2));
        // Within a day, the same calendar date gives 今天, or 今晚 when the hour is above 18. A
        // different date gives 明天, or 明晚 when the hour is above 18. Three days or more shows the
        // date itself, and two to three days keeps 后天. From one to two days, tomorrow's date gives
        // 明天 or 明晚, and a later one keeps 后天. Example: a start at 20:00 later today shows
        // "今晚" + dayDesc.
        if (dif > TIME_DIF) {
            if (dif >= 3 * TIME_DIF) {
                postD = DateTimeUtil.formatDataMMDD(startTime);
            } else if (dif < 2 * TIME_DIF) {
                if (hour != 0) {
                    night = hour > 18 ? tomorrowNight : tomorrow;
                }
                postD = DateTimeUtil.formatMMDD(currentTime + TIME_DIF).equals(mmddStart) ? night : postD;
            }
        } else {
            if (!mmddStart.equals(mmddNow)) {
                tomorrow = hour > 18 ? tomorrowNight : tomorrow;
                postD = tomorrow;
            } else {
                postD = hour > 18 ? night : day;
            }
        }
        // The label is the chosen day word followed by dayDesc.
        helper.setText(R.id.tv_pretime, postD + dayDesc);
        if (isItem1) {
            showInfo(R.color.text_color_bc56, helper, item);
        }
    }

    /**
     * id is a color resource: hasRushed passes text_color_e6000f and preRushed passes
     * text_color_bc56. For userLevel above 1 the commission takes that color, the prices turn
     * text_color_222 and the original price is hidden. Otherwise the prices take that color and
     * the original price is shown with "¥".
     */
    private void showInfo(int id, SuperTrendyCountDownHolder helper, ItemV4 item) {
        int level = LoginConfig.getInstance().userLevel;
        if (level > 1) {
            helper.setTextColor(R.id.money_tag, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_222));
            helper.setTextColor(com.rentador.shellmall.R.id.tv_price, ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_222));
            helper.setTextColor(R.id.tv_commission, ContextCompat.getColor(BaseApplication.getAppContext(), id));
            helper.setGone(R.id.tv_commission, true);
            helper.setTextColor(R.id.tv_commission_tag, ContextCompat.getColor(BaseApplication.getAppContext(), id));
            helper.setGone(R.id.tv_commission_tag, true);
            helper.setGone(R.id.tv_originprice, false);
            helper.setText(R.id.tv_commission, item.commission);
        } else {
            helper.setTextColor(R.id.money_tag, ContextCompat.getColor(BaseApplication.getAppContext(), id));
            helper.setTextColor(com.rentador.shellmall.R.id.tv_price, ContextCompat.getColor(BaseApplication.getAppContext(), id));
            helper.setGone(R.id.tv_commission, false);
            helper.setGone(R.id.tv_commission_tag, false);
            helper.setGone(R.id.tv_originprice, true);
            helper.setText(R.id.tv_originprice, "¥" + item.originPrice);
        }
    }

    /**
     * A holder cancels its old timer before starting a new one, and its entry is overwritten under
     * the same key, so this loop reaches the latest timer of each row. The map is not cleared
     * afterwards.
     */
    public void stopHandler() {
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

    /**
     * Call this before rows bind, because convert reads both values when it decides whether the
     * last card is the "more" entry.
     */
    public void setUri(String linkType, String uri) {
        mLinkType = linkType;
        mUri = uri;
    }
}
