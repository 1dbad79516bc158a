/*
 * Hides the floating music window when the list scrolls with a positive dy and shows it on any
 * other scroll callback, including a dy of 0. The window is looked up through a static getter on
 * every callback, so no reference is held, and a null result means there is no window to change.
 * Every constructor registers the listener.
 */
package com.bramenix.shellmall.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.aliplayer.widget.AliyunVodPlayerView;
import com.vallenia.windowview.widget.MusicWindowView;
import com.bramenix.shellmall.utils.LogUtil;

/**
 * DESC:  音乐内容滚动时同步滑动音乐窗口
 */
public class MusicLinkedRecyclerView extends RecyclerView {


    public MusicLinkedRecyclerView(Context context) {
        super(context);
        linked();
    }

    public MusicLinkedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linked();
    }

    public MusicLinkedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linked();
    }

    private void linked() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtil.d("@LIST", "dy:" + dy);
                // A positive dy means the content moved toward later items. RecyclerView also
                // calls onScrolled with 0 after layout changes, and that case takes the show
                // branch.
                if (dy > 0) {
                    MusicWindowView musicWindowView = AliyunVodPlayerView.getsMusicWindowView();
                    if (musicWindowView != null) {
                        musicWindowView.hide();
                    }
                } else {
                    MusicWindowView musicWindowView = AliyunVodPlayerView.getsMusicWindowView();
                    if (musicWindowView != null) {
                        musicWindowView.show();
                    }

                }
            }
        });
    }

    public void unLinked() {
    }

}
