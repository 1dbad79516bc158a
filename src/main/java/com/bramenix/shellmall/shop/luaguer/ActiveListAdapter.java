/*
 * Binds shop task items to list rows: a progress chart of actual against target value, a target
 * text built from tip strings with some parts in red, a tap that opens the item's link, and a
 * countdown to the task's end time. Each row's CountDownTimer is held on its view holder and is
 * cancelled before a new one starts when the holder is rebound. Every started timer is also
 * recorded in mCountDownMap, so stopHandler can cancel all of them at once.
 */
package com.bramenix.shellmall.shop.luaguer;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ShopTaskItemBean;
import com.bramenix.shellmall.product.productitem.SuperTrendyCountDownHolder;
import com.bramenix.shellmall.utils.DateTimeUtil;
import com.bramenix.shellmall.utils.SkipUtil;
import com.bramenix.shellmall.widget.ProgressChartView;

import java.util.List;

public class ActiveListAdapter extends BaseQuickAdapter<ShopTaskItemBean,SuperTrendyCountDownHolder> {

    /**
     * Timers keyed by the hash codes of a row's four countdown TextViews; rebinding the same row
     * views overwrites their entries, so the map keeps the latest timer per row.
     */
    private SparseArray<CountDownTimer> mCountDownMap ;

    public ActiveListAdapter(int layoutResId, @Nullable List<ShopTaskItemBean> data) {
        super(layoutResId, data);
        mCountDownMap = new SparseArray<>();
    }

    @Override
    protected void convert(SuperTrendyCountDownHolder helper, ShopTaskItemBean item) {
        if(helper == null || item == null) return;

        // Values arrive as strings and are parsed here and in hasRushed; a parse failure ends
        // binding for that row at the point where it happens.
        try {
            //完成的比率
            ProgressChartView progressChartView = helper.getView(R.id.progress_view);
            progressChartView.update(Float.parseFloat(item.actualValue),Float.parseFloat(item.targetValue),item.actualUnit);

            List<String> tips = item.tips;
            if(tips != null && tips.size() > 0){
                SpannableString spannableString = null;
                // Each pass replaces the previous string, so only the last case reached counts; a
                // list of more than four tips ends on the four-tip string and ignores the rest.
                for(int i=0;i<tips.size();i++){
                    switch (i){
                        case 0:
                            spannableString = new SpannableString(tips.get(0));
                            break;
                        case 1:
                            spannableString = new SpannableString(tips.get(0)+tips.get(1));
                            // Two tips: the span runs from the end of tip 0 to the end of the
                            // text, so the whole second tip is red.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")),tips.get(0).length(),spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 2:
                            spannableString = new SpannableString(tips.get(0)+tips.get(1) + tips.get(2));
                            // Three tips: only the middle tip is red.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")),tips.get(0).length(),(tips.get(0)+tips.get(1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 3:
                            spannableString = new SpannableString(tips.get(0)+tips.get(1) + tips.get(2) + tips.get(3));
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")),tips.get(0).length(),(tips.get(0)+tips.get(1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Four tips: the second and fourth are red, e.g. ["Sell ", "5", " more
                            // for ", "20"] shows "5" and "20" in red.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF2045")),(tips.get(0)+tips.get(1) + tips.get(2)).length(),spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                    }

                }
                TextView tvTarget = helper.getView(R.id.tv_target);
                tvTarget.setText(spannableString);

                //设置倒计时
                hasRushed(helper,item);


                View itemView = helper.getView(R.id.qmui_layout);
                itemView.setOnClickListener(v -> {
                    new SkipUtil("2", item.url);
                });
            }else{
                helper.setText(R.id.tv_target, "");
                // Cleared so that a recycled row which had a link does not keep opening the
                // previous item's URL.
                helper.getView(R.id.qmui_layout).setOnClickListener(null);

                //设置倒计时
                hasRushed(helper,item);
            }

        }catch (Exception e){

        }



    }

    //倒计时
    private void hasRushed(SuperTrendyCountDownHolder helper, ShopTaskItemBean item) {

        // Holders are recycled, so the old timer must be stopped; otherwise it would keep writing
        // into views now showing another item.
        if (helper.mCountDownTimer != null) {
            helper.mCountDownTimer.cancel();
        }

        // Remaining time is taken from the server's current timestamp, not the device clock, and
        // is passed to CountDownTimer as milliseconds; e.g. end 1,000,000 and current 940,000 give
        // 60,000 ms.
        long diff = Long.parseLong(item.endTimestamp) - Long.parseLong(item.currentTimestamp);
        if (diff > 0) {
            helper.mCountDownTimer = new CountDownTimer(diff,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Converted to whole seconds before being split into parts; e.g. 90,061,500 ms
                    // becomes 90,061 s.
                    millisUntilFinished = millisUntilFinished / 1000;
                    String day = DateTimeUtil.getDay(millisUntilFinished);
                    String hour = DateTimeUtil.getHour(millisUntilFinished);
                    String minute = DateTimeUtil.getMinute(millisUntilFinished);
                    String second = DateTimeUtil.getSecond(millisUntilFinished);
                    helper.setText(R.id.tv_day, getTime(day));//倒计时-天
                    helper.setText(R.id.tv_hour, getTime(hour));//倒计时-时
                    helper.setText(R.id.tv_minute, getTime(minute));//倒计时-分
                    helper.setText(R.id.tv_second, getTime(second));//倒计时-秒
                }

                @Override
                public void onFinish() {
                    helper.setText(R.id.tv_day, "00");
                    helper.setText(R.id.tv_hour, "00");
                    helper.setText(R.id.tv_minute, "00");
                    helper.setText(R.id.tv_second, "00");
                }
            }.start();

            // All four entries hold the same timer, so stopHandler can reach it through any of
            // those views.
            mCountDownMap.put(helper.getView(R.id.tv_day).hashCode(),helper.mCountDownTimer);
            mCountDownMap.put(helper.getView(R.id.tv_hour).hashCode(),helper.mCountDownTimer);
            mCountDownMap.put(helper.getView(R.id.tv_minute).hashCode(),helper.mCountDownTimer);
            mCountDownMap.put(helper.getView(R.id.tv_second).hashCode(),helper.mCountDownTimer);

        }else{
            //倒计时已结束
            helper.setText(R.id.tv_day, "00");
            helper.setText(R.id.tv_hour, "00");
            helper.setText(R.id.tv_minute, "00");
            helper.setText(R.id.tv_second, "00");
        }

    }
    /*私有方法*/
    private String getTime(String string) {
        // Pads single-digit parts to two characters, e.g. "7" becomes "07"; longer strings such as
        // "123" pass through unchanged.
        if (string.length() == 1) {
            return "0" + string;
        } else {
            return string;
        }
    }

    public void stopHandler(){
        if(mCountDownMap == null) return;

        int size = mCountDownMap.size();
        // SparseArray is walked by index with keyAt; the cancelled timers stay in the map.
        for(int i=0;i<size;i++){
            CountDownTimer countDownTimer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if(countDownTimer != null) countDownTimer.cancel();
        }
    }
}
