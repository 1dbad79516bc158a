// Replacement for Android-PickerView 4 (com.bigkoo.pickerview), which no registry here serves. Written from
// the app's callers: a picker dialog with one wheel of options (a snapping list whose middle row, between
// two divider lines, is the choice; tapping a row moves it there), under either the default cancel/confirm
// bar or the caller's own layout (setLayoutRes). Confirming calls returnData(), which hands the chosen index
// to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private static final int VISIBLE_ROWS = 5;

    private final OptionsPickerBuilder options;
    private final Dialog dialog;
    private final RecyclerView wheel;
    private final int rowHeight;
    private final List<T> items = new ArrayList<>();
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        options = builder;
        Context context = builder.context;
        selected = builder.option1;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, context.getResources().getDisplayMetrics());
        rowHeight = Math.round(textPx * builder.lineSpacingMultiplier);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        View top;
        if (builder.layoutRes != 0) {
            top = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            if (builder.customListener != null) {
                builder.customListener.customLayout(top);
            }
        } else {
            top = defaultBar(context);
        }
        content.addView(top);

        wheel = new RecyclerView(context) {
            private final Paint divider = new Paint();

            @Override
            public void onDraw(Canvas c) {
                super.onDraw(c);
                divider.setColor(builder.dividerColor);
                float upper = rowHeight * (VISIBLE_ROWS / 2);
                c.drawRect(0, upper - 1, getWidth(), upper + 1, divider);
                c.drawRect(0, upper + rowHeight - 1, getWidth(), upper + rowHeight + 1, divider);
            }
        };
        wheel.setWillNotDraw(false);
        wheel.setLayoutManager(new LinearLayoutManager(context));
        int pad = rowHeight * (VISIBLE_ROWS / 2);
        wheel.setPadding(0, pad, 0, pad);
        wheel.setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(wheel);
        wheel.setAdapter(new WheelAdapter());
        wheel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !items.isEmpty()) {
                    int index = Math.round(recyclerView.computeVerticalScrollOffset() / (float) rowHeight);
                    select(Math.max(0, Math.min(items.size() - 1, index)), false);
                }
            }
        });
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (!builder.isDialog) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private View defaultBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = barButton(context, "取消", options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton(context, "确定", options.submitColor);
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        return bar;
    }

    private TextView barButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
        wheel.getAdapter().notifyDataSetChanged();
        select(selected, true);
    }

    /** The index the wheel shows as chosen. */
    public void setSelectOptions(int option1) {
        select(option1, true);
    }

    private void select(int index, boolean scroll) {
        selected = items.isEmpty() ? index : Math.max(0, Math.min(items.size() - 1, index));
        if (scroll && !items.isEmpty()) {
            ((LinearLayoutManager) wheel.getLayoutManager()).scrollToPositionWithOffset(selected, 0);
        }
        wheel.getAdapter().notifyDataSetChanged();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Hands the chosen index to the select listener (nothing when there are no options). */
    public void returnData() {
        returnData(null);
    }

    private void returnData(View clicked) {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(selected, 0, 0, clicked);
        }
    }

    private class WheelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(String.valueOf(items.get(position)));
            row.setTextColor(position == selected ? 0xFF2A2A2A : 0xFFA8A8A8);
            row.setOnClickListener(v -> {
                int index = holder.getBindingAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    select(index, false);
                    wheel.smoothScrollBy(0, (index - Math.round(wheel.computeVerticalScrollOffset() / (float) rowHeight)) * rowHeight);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
