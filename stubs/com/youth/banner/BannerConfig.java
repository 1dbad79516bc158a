// Replacement for banner 1.4 (com.youth.banner), which no registry here serves: the indicator styles and
// gravities Banner.setBannerStyle / setIndicatorGravity take. Written from the app's callers.
package com.youth.banner;

public final class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private BannerConfig() {
    }
}
