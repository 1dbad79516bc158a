/*
 * Vertical pager built on DisableScrollViewPager. DefaultTransformer turns the page slide into a
 * vertical move, and touch coordinates are swapped so vertical drags reach the base pager as
 * horizontal ones.
 */
package com.bramenix.shellmall.product.sort.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bramenix.shellmall.widget.DisableScrollViewPager;

public class VerticalViewPager extends DisableScrollViewPager
{
    private LAYViewPagerHelper helper;

    public VerticalViewPager(Context context)
    {
        super(context);
        setPageTransformer(true, new DefaultTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        helper = new LAYViewPagerHelper(this);
    }

    public VerticalViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setPageTransformer(true, new DefaultTransformer());
        /**
         * The over-scroll mode for this view.
         */
        setOverScrollMode(OVER_SCROLL_NEVER);
        helper = new LAYViewPagerHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean isIntercept = super.onInterceptTouchEvent(swapEvent(ev));
        // Swapping the same event a second time restores its coordinates, so child views that
        // receive it afterward see the real position.
        swapEvent(ev);
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return super.onTouchEvent(swapEvent(ev));
    }

    private MotionEvent swapEvent(MotionEvent event)
    {
        // Maps each axis proportionally onto the other. On a 1080 by 1920 view, a touch at (0,
        // 1920) becomes (1080, 0), and (540, 960) maps to itself.
        float width = getWidth(), height = getHeight();
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;
        event.setLocation(swappedX, swappedY);
        return event;
    }

    @Override
    public void setCurrentItem(int item)
    {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        // Every programmatic page change switches the helper's scroller into zero-duration mode,
        // so its startScroll calls run with no animation time even when smoothScroll is true.
        helper.getScroller().setNoDuration(true);
        super.setCurrentItem(item, smoothScroll);
    }
}
