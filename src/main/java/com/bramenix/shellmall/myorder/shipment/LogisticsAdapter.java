/*
 * Renders one package's tracking entries as a vertical timeline in a RecyclerView. For each
 * ExpressInfoBean in the shared list, onBindViewHolder runs the message text through
 * getTextStatus, which turns standalone eleven-digit numbers starting with 1 into tappable "tel:"
 * links, and formats the entry's timestamp. Row 0 gets a larger green dot and green text with
 * view1 hidden, later rows get a small gray dot, and the last row hides view2 and view3. setData
 * swaps the list and redraws every row, and each bind recomputes all styling from the row's
 * position.
 */
package com.bramenix.shellmall.myorder.shipment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.DpUtil;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.bean.response.ExpressInfoBean;
import com.bramenix.shellmall.utils.DateTimeUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsAdapterHolder> {

    /**
     * Built from the constructor's context and used to inflate every row.
     */
    private LayoutInflater mLayoutInflater = null;
    /**
     * The caller's list, kept by reference; changes to it show only after setData or another
     * notify call.
     */
    private List<ExpressInfoBean> mData = null;

    public LogisticsAdapter(Context context, List<ExpressInfoBean> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = list;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public LogisticsAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item layout's root layout_ attributes are not
        // resolved against the RecyclerView.
        return new LogisticsAdapterHolder(mLayoutInflater.inflate(R.layout.item_shipment_activity, null, false));
    }

    @Override
    public void onBindViewHolder(LogisticsAdapterHolder logisticsAdapterHolder, int position) {
        ExpressInfoBean bean = mData.get(position);
        // momentInfo must not be null: getTextStatus calls msg.length() and Pattern.matcher on it.
        SpannableStringBuilder build = getTextStatus(bean.momentInfo);
        // Without LinkMovementMethod the phone numbers are colored but taps never reach the span's
        // onClick.
        logisticsAdapterHolder.mTvStatus.setMovementMethod(LinkMovementMethod.getInstance());//important
        logisticsAdapterHolder.mTvStatus.setText(build);
        String time = DateTimeUtil.formatDateTime(bean.momentTime);
        logisticsAdapterHolder.mTvTime.setText(time);
        if (position == 0) {
            logisticsAdapterHolder.view1.setVisibility(View.INVISIBLE);
            // Size and image are reset on every bind because holders are recycled; a holder that
            // drew row 0 can next draw a later row and must get the 7dp gray dot back.
            logisticsAdapterHolder.mIvStatus.setLayoutParams(new LinearLayout.LayoutParams(
                    DpUtil.dip2px(BaseApplication.getAppContext(), 14),
                    DpUtil.dip2px(BaseApplication.getAppContext(), 14)));
            logisticsAdapterHolder.mIvStatus.setImageResource(R.drawable.shape_circle_logistics_green);
            logisticsAdapterHolder.mTvTime.setTextColor(Color.parseColor("#999999"));
            logisticsAdapterHolder.mTvStatus.setTextColor(Color.parseColor("#25ae5f"));
            logisticsAdapterHolder.view2.setVisibility(View.VISIBLE);
            logisticsAdapterHolder.view3.setVisibility(View.VISIBLE);
        } else {
            logisticsAdapterHolder.view1.setVisibility(View.VISIBLE);
            logisticsAdapterHolder.mIvStatus.setLayoutParams(new LinearLayout.LayoutParams(
                    DpUtil.dip2px(BaseApplication.getAppContext(), 7),
                    DpUtil.dip2px(BaseApplication.getAppContext(), 7)));
            logisticsAdapterHolder.mIvStatus.setImageResource(R.drawable.shape_circle_logistics_gray);
            logisticsAdapterHolder.mTvTime.setTextColor(Color.parseColor("#999999"));
            logisticsAdapterHolder.mTvStatus.setTextColor(Color.parseColor("#222222"));
            /**这个地方需要注意 ,如果给List增加数据的话需要注意这个判断是不是已经是最后的数据了！*/
            if (position == getItemCount() - 1) {
                logisticsAdapterHolder.view2.setVisibility(View.INVISIBLE);
                logisticsAdapterHolder.view3.setVisibility(View.INVISIBLE);
            } else {
                logisticsAdapterHolder.view2.setVisibility(View.VISIBLE);
                logisticsAdapterHolder.view3.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 显示文字内容颜色
     */
    private SpannableStringBuilder getTextStatus(String msg) {
        // Matches a '1' followed by ten more digits, eleven digits in total.
        Pattern pattern = Pattern.compile("1\\d{10}");   //手机号
        Matcher matcher = pattern.matcher(msg);
        int msgLength = msg.length();
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        SpannableString spname = new SpannableString(msg);
        // find() resumes after the previous match, so a rejected run is not retried at a later
        // offset. For "x123456789012", the match "12345678901" at 1..12 is followed by the digit
        // '2' and is skipped, and no further match fits in the remaining "2".
        while (matcher.find()) {
            String pstr = matcher.group();
            int matcheStart = matcher.start();
            if (matcheStart > 0) {
                char charFrontOfMatche = msg.charAt(matcheStart - 1);
                // 48..57 are the character codes of '0'..'9'; a digit directly before the match
                // means it is part of a longer number.
                if (charFrontOfMatche >= 48 && charFrontOfMatche <= 57) {
                    continue;//前面不能是数字
                }
            }
            int matcheEnd = matcher.end();
            if (matcheEnd < msgLength) {
                char charFollowOfMatche = msg.charAt(matcheEnd);
                if (charFollowOfMatche >= 48 && charFollowOfMatche <= 57) {
                    continue;//后面不能是数字
                }
            }
            // The URL is "tel:" plus the matched digits, and getURL() in onClick returns it.
            URLSpan span = new URLSpan("tel:" + pstr) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Runs after the default link styling, replacing its color with fixed blue.
                    ds.setColor(Color.parseColor("#0000ff"));
                }

                @Override
                public void onClick(View widget) {
                    Uri uri = Uri.parse(getURL());
                    Context context = widget.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    // The widget's context comes from the inflater, which ShipmentActivity builds
                    // from the application context; starting an activity from a non-Activity
                    // context requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
                    }

                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            spname.setSpan(span, matcheStart, matcheEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        strBuilder.append(spname);
        return strBuilder;
    }


    /**
     * Looks up the row's views once when the holder is created, so binds only restyle them.
     */
    public static class LogisticsAdapterHolder extends RecyclerView.ViewHolder {

        private View view1;
        private View view2;
        private View view3;

        private ImageView mIvStatus;
        private TextView mTvStatus;
        private TextView mTvTime;

        LogisticsAdapterHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);
            mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
    /**
     * ShipmentActivity calls this when the user switches packages; the whole list is redrawn.
     */
    public void setData(List<ExpressInfoBean> expressInfoList){
     this.mData=expressInfoList;
     notifyDataSetChanged();
    }
}
