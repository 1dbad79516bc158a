// Replacement for banner 1.4 (com.youth.banner), which no registry here serves: the page animations
// Banner.setBannerAnimation takes. Default is the ViewPager's own slide. Written from the app's callers.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    private Transformer() {
    }

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
