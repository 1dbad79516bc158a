package com.bramenix.shellmall.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The product feed's list.
 */
public class ShellRecycleView extends RecyclerView {

    public ShellRecycleView(Context context) {
        super(context);
    }

    public ShellRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
