/*
 * Page transformer that makes a ViewPager's pages fade and move vertically instead of sliding
 * sideways.
 */
package com.bramenix.shellmall.product.sort.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer
{
    @Override
    public void transformPage(View view, float position)
    {
        float alpha = 0;
        if (0 <= position && position <= 1)
        {
            alpha = 1 - position;
        } else if (-1 < position && position < 0)
        {
            alpha = position + 1;
        }
        view.setAlpha(alpha);
        // Translating by -position widths cancels the horizontal slide. At position 0.25 the page
        // has alpha 0.75, and beyond ±1 it is fully transparent.
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
