// Replacement for banner 1.4 (com.youth.banner), which no registry here serves: told which image of a
// Banner was tapped (its index in the list given to setImages). Written from the app's callers.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
