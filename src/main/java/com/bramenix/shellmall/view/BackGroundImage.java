/*
 * Draws a home header background from one drawable per page position and drives a white cover
 * view, tab text, search and location icons, and the status-bar text mode. onHorizatalScroll
 * records a position and swipe offset, then invalidates, so onDraw cross-fades the current and
 * next page images. onVetrticalScroll stores a per-position cover alpha in mColorSavedMap and
 * applies it through changeViewStatus. changeViewStatus2 replays a stored value later. The setters
 * for drawables, cover, tab layout and search and location views must all be called before these
 * callbacks fire.
 */
package com.bramenix.shellmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.shellmall.R;
import com.bramenix.shellmall.groundcontrol.IHome;
import com.bramenix.shellmall.groundcontrol.PageGuider;
import com.bramenix.shellmall.utils.LogUtil;
import com.bramenix.shellmall.view.scroll.XTabLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class BackGroundImage extends AppCompatImageView {
    /**
     * Page position to background image, replaced whole by setDrawableLists; onDraw reads the
     * current position and the one after it.
     */
    private LinkedHashMap<Integer, Drawable> mDrawableLists = new LinkedHashMap<>();
    private Drawable mCurrentDrawable;
    private Drawable mNextDrawable;
    private int mCurrentPostion;


    /**
     * mDirection records which scroll callback ran last, and onDraw branches on it. While it is
     * 0, onDraw adds nothing.
     */
    int SCROLL_VERTICAL = 1;
    int SCROLL_HORIZATAL = 2;
    private int mDirection;

    private View mBgCover;
    /**
     * Fraction of the way from mCurrentPostion to the next page; 0 means the pager is settled on a
     * page.
     */
    private float mOffsetRatio;
    /**
     * True while the tabs are in the white, fully transparent state, so the listener is told only
     * when the state changes.
     */
    private boolean mIsTop = false;
    /**
     * The last status-bar text mode sent to mHome; it keeps setStatusBarTextColor from being
     * called again with the same value.
     */
    private boolean mLastDark;
    /**
     * Cover alpha (0-255) last recorded for each position; a missing entry is treated as 0 by the
     * getters below.
     */
    private LinkedHashMap<Integer, Integer> mColorSavedMap = new LinkedHashMap<>();

    OnTextColorListener mOnTextColorListener;

    public interface OnTextColorListener {
        void onTextColorListener(boolean isTop);
    }

    public BackGroundImage(Context context) {
        this(context, null);
    }

    public BackGroundImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackGroundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private IHome mHome;
    private ImageView mIvSearch;
    private TextView mTvSearchBar;

    private void initPaint(Context context) {
        // The home page comes from PageGuider target 2 at construction; every use checks it for
        // null first.
        mHome = (IHome) PageGuider.INSTANCE.getTargetView(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //把颜色和背景图层分离开
        if (mDrawableLists == null) return;
        try {
            if (mDirection == SCROLL_HORIZATAL) {
                mCurrentDrawable = mDrawableLists.get(mCurrentPostion);
                mCurrentDrawable.setBounds(0, 0, getWidth(), getHeight());
                // Clamped so the last page blends with itself: with 3 drawables at position 2,
                // min(3, 2)=2.
                int nextPoint = Math.min(mCurrentPostion + 1, mDrawableLists.size() - 1);
                mNextDrawable = mDrawableLists.get(nextPoint);
                mNextDrawable.setBounds(0, 0, getWidth(), getHeight());

                // The two alphas add up to about 255; offset 0.25 gives 191 for the current image
                // and 64 for the next.
                int alpha_cur = (int) ((255 - 255 * mOffsetRatio) + 0.5f);
                int alpha_next = (int) ((255 * mOffsetRatio) + 0.5f);
                Log.d("@HJK", "a-c:" + alpha_cur + ",a-n:" + alpha_next);

                // When settled, the current image is drawn opaque and the cover takes that page's
                // saved alpha, or transparent if it has none.
                if (mOffsetRatio == 0) {//移动到某一个具体点
                    mCurrentDrawable.mutate().setAlpha(255);
                    mCurrentDrawable.draw(canvas);
                    if (hasCoverBg(mCurrentPostion)) {
                        mBgCover.setBackgroundColor(Color.argb(mColorSavedMap.get(mCurrentPostion), 255, 255, 255));
                    } else {
                        mBgCover.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return;
                }

                boolean nextItemHasCover = hasCoverBg(nextPoint);
                boolean curItemHasCover = hasCoverBg(mCurrentPostion);
                if (curItemHasCover || nextItemHasCover) {

                    mCurrentDrawable.mutate().setAlpha(alpha_cur);
                    mCurrentDrawable.draw(canvas);
                    mNextDrawable.mutate().setAlpha(alpha_next);
                    mNextDrawable.draw(canvas);

                    float curAlpha = getSavedColorValue(mCurrentPostion);
                    float nextAlpha = getSavedColorValue(nextPoint);

                    // The cover alpha moves linearly between the two pages' saved values: 255 to 0
                    // at offset 0.25 gives 191.
                    int cover_alpha = (int) ((curAlpha + (nextAlpha - curAlpha) * mOffsetRatio) + 0.5f);

                    mBgCover.setBackgroundColor(Color.argb(cover_alpha, 255, 255, 255));

                } else {
                    mCurrentDrawable.mutate().setAlpha(alpha_cur);
                    mCurrentDrawable.draw(canvas);
                    mNextDrawable.mutate().setAlpha(alpha_next);
                    mNextDrawable.draw(canvas);
                }
            } else if (mDirection == SCROLL_VERTICAL) {//垂直滑动
                // The page image is drawn only while that position's cover is fully transparent;
                // otherwise the white cover hides it.
                if (mColorSavedMap.get(mCurrentPostion) == 0) {
                    mCurrentDrawable = mDrawableLists.get(mCurrentPostion);
                    mCurrentDrawable.setBounds(0, 0, getWidth(), getHeight());
                    mCurrentDrawable.mutate().setAlpha(255);
                    mCurrentDrawable.draw(canvas);
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("all")
    private int transformRatio(float ratio) {
        double r = ratio;
        return (int) Math.abs(Math.abs(r - 0.5) - 0.5);
    }

    private LinearLayout mLLHead;

    public void setHeadBarView(LinearLayout headBar) {
        mLLHead = headBar;
    }

    /**
     * 主要是提供滑动的时候各个位置透明度的变化
     */
    public void onVetrticalScroll(int pos, float ratio) {
        // Alpha snaps to the ends outside 51-178: ratio 0.1 gives 26, then 0; ratio 0.8 gives 204,
        // then 255; ratio 0.5 stays at 128.
        int alphaValue = (int) ((ratio * 255) + 0.5f);

        if (alphaValue <= 51) {
            alphaValue = 0;
        } else if (alphaValue >= 178) {
            alphaValue = 255;
        }
        LogUtil.d("@HJK", "onVetrticalScroll#pos:" + pos + ",alp:" + alphaValue);
        // This does not invalidate, so onDraw uses the vertical branch only at the next redraw.
        mDirection = SCROLL_VERTICAL;
        mCurrentPostion = pos;

        //alphaValue 这里收集了各个位置的透明度值
        mColorSavedMap.put(pos, alphaValue);


        changeViewStatus(alphaValue, true);

    }

    public void onHorizatalScroll(int pos, float offsetRatio) {
        LogUtil.d("@HJK", "onHorizatalScroll#pos:" + pos + ",offSet:" + offsetRatio);
        mDirection = SCROLL_HORIZATAL;
        mCurrentPostion = pos;
        mOffsetRatio = offsetRatio;
        invalidate();
    }

    public void setOnTextColorListener(OnTextColorListener onTextColorListener) {
        mOnTextColorListener = onTextColorListener;
    }

    /**
     * Alpha 0 is the transparent-header state, with white text, light icons and the page image as
     * background. Any other value switches to dark text and icons and asks mHome for dark
     * status-bar text.
     */
    public void changeViewStatus(int alphaValue, boolean showBlendAnim) {
        if (showBlendAnim) {
            mBgCover.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
        }

        //先设置各个tab文字的默认颜色和选中颜色
        for (int i = 0; i < mXTabLayout.getTabCount(); i++) {
            TextView textView = mXTabLayout.getTabAt(i).getCustomView().findViewById(R.id.text_des);
            // mIsTop still holds the previous state here. For a nonzero alpha the second loop
            // leaves colors alone, so these defaults and the selected-tab highlight are what
            // remain.
            if (mIsTop) {
                textView.setTextColor(Color.parseColor("#222222"));
            }
            if (i == mSelectPosition) {
                textView.setTextColor(Color.parseColor("#191946"));
            }
        }


        for (int i = 0; i < mXTabLayout.getTabCount(); i++) {
            TextView textView = mXTabLayout.getTabAt(i).getCustomView().findViewById(R.id.text_des);
            if (alphaValue == 0) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                // The flag flips on the first tab, so later iterations don't notify again; with no
                // listener set, mIsTop never changes.
                if (null != mOnTextColorListener && !mIsTop) {
                    mIsTop = true;
                    mOnTextColorListener.onTextColorListener(mIsTop);
                }
            } else {
                if (null != mOnTextColorListener && mIsTop) {
                    mIsTop = false;
                    mOnTextColorListener.onTextColorListener(mIsTop);
                }
            }
        }


        if (alphaValue == 0.0f) {
            mSearchView.setImageResource(R.drawable.main_sort);
            mLocationTextView.setTextColor(Color.WHITE);
            mLocationArrowImageView.setImageResource(R.drawable.down_white);
            mIvSearch.setImageResource(R.drawable.main_search);
            mTvSearchBar.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_eeee));
            if (null != mHome && mLastDark) {
                mLastDark = false;
                mHome.setStatusBarTextColor(false);
            }
            if (null != mDrawableLists) {
                if (mDrawableLists.containsKey(mCurrentPostion)) {
                    // The background is reset to the current page's image only when one is stored
                    // for that position.
                    setBackground(mDrawableLists.get(mCurrentPostion));
                }
            }
        } else {

            mLocationArrowImageView.setImageResource(R.drawable.down_black);
            mSearchView.setImageResource(R.drawable.main_search_black);
            mLocationTextView.setTextColor(0xff333333);
            mIvSearch.setImageResource(R.drawable.main_search_black2);
            mTvSearchBar.setTextColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.text_color_999));
            if (null != mHome && !mLastDark) {
                mLastDark = true;
                mHome.setStatusBarTextColor(true);
            }
        }

    }

    /**
     * 从保存的颜色map中获取数据，更新各个View的显示
     */
    public void changeViewStatus2(int postion, boolean showBlendAnim) {
        // A position with no recorded alpha is shown in the transparent state.
        Integer integer = mColorSavedMap.get(postion);
        if (integer != null) {
            changeViewStatus(integer, showBlendAnim);
        } else {
            changeViewStatus(0, showBlendAnim);
        }
    }

    public boolean shouldDrawBitmap(int position) {
        // Returns true when the position has no saved alpha or a saved alpha of 0, the same cases
        // in which onDraw shows the page image.
        if (mColorSavedMap.get(position) == null || mColorSavedMap.get(position) == 0) {
            return true;
        }
        return false;
    }

    public int getSavedColorValue(int pos) {
        if (mColorSavedMap != null && mColorSavedMap.get(pos) != null) {
            return mColorSavedMap.get(pos);
        }
        return 0;
    }

    private boolean hasCoverBg(int pos) {
        // A cover exists only for a recorded alpha above 0.
        return mColorSavedMap.get(pos) != null && mColorSavedMap.get(pos) > 0;
    }

    private HashMap<Integer, Boolean> mDrawableFlag = new HashMap<>();

    public void putDrawableFlag(Integer pos, Boolean flag) {
        mDrawableFlag.put(pos, flag);
    }

    public void setDrawableLists(LinkedHashMap<Integer, Drawable> drawableLists) {
        mDrawableLists = drawableLists;
    }

    public void setCoverView(View coverImgView) {
        mBgCover = coverImgView;
    }

    private XTabLayout mXTabLayout;

    public void setTabLayout(XTabLayout xTabLayout) {
        mXTabLayout = xTabLayout;
    }

    private ImageView mSearchView;

    public void setSearchImg(ImageView searchImg) {
        this.mSearchView = searchImg;
    }

    private TextView mLocationTextView;

    public void setLocationTextView(TextView locationText) {
        this.mLocationTextView = locationText;
    }

    private ImageView mLocationArrowImageView;

    public void setLocationArrowImageView(ImageView locationArrowImageView) {
        this.mLocationArrowImageView = locationArrowImageView;
    }

    public void setFirstPageDrawable() {
        // Position 0 must be present; otherwise the home_default resource is used.
        if (mDrawableLists != null && mDrawableLists.size() > 0 && mDrawableLists.containsKey(0)) {
            setBackgroundDrawable(mDrawableLists.get(0));
        } else {
            setBackgroundResource(R.drawable.home_default);
        }
    }

    public void setNobgImage(int pos) {
        // Marks the page as fully covered with opaque white and applies the dark-text state at
        // once.
        mColorSavedMap.put(pos, 0xff);
        changeViewStatus(0xff, true);
    }

    public void setInfo(ImageView ivSearch, TextView tvSearchBar) {
        mIvSearch = ivSearch;
        mTvSearchBar = tvSearchBar;
    }

    private int mSelectPosition;

    /**
     * changeViewStatus highlights the tab at this index.
     */
    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
    }
}
