package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bramenix.shellmall.view.FlowLayout;

/**
 * A flow of tags; a tap on a tag reports the tag and its index to the OnTagClickListener.
 */
public class FlowTagLayout extends FlowLayout {
    private OnTagClickListener mOnTagClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, v, indexOfChild(v));
            }
        });
    }
}
