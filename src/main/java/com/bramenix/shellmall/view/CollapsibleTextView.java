package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text cut to a few lines with a "全文" toggle under it when it is longer; the toggle opens the
 * whole text ("收起" closes it again) and tells the listener the new state (true = expanded).
 */
public class CollapsibleTextView extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(boolean collapState);
    }

    private final TextView mContent;
    private final TextView mToggle;
    private int mMaxLines = 3;
    private boolean mExpanded;
    private OnExpandListener mOnExpandListener;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#222222"));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#576B95"));
        mToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(v -> {
            setCollaps(!mExpanded);
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(mExpanded);
            }
        });
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        applyState();
    }

    public void setCollaps(boolean collapState) {
        mExpanded = collapState;
        applyState();
    }

    public void setText(CharSequence text) {
        mContent.setText(text);
        applyState();
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        mOnExpandListener = onExpandListener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        mContent.setOnLongClickListener(l);
    }

    private void applyState() {
        mContent.setMaxLines(Integer.MAX_VALUE);
        mContent.post(() -> {
            boolean longer = mContent.getLineCount() > mMaxLines;
            mToggle.setVisibility(longer ? VISIBLE : GONE);
            mToggle.setText(mExpanded ? "收起" : "全文");
            mContent.setMaxLines(longer && !mExpanded ? mMaxLines : Integer.MAX_VALUE);
        });
    }
}
