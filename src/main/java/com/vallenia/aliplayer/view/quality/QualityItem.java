/*
 * Pairs a quality key with a display name looked up through QualityLanguage, keeping the key and
 * exposing only the name.
 */
package com.vallenia.aliplayer.view.quality;

import android.content.Context;

import com.aliyun.vodplayer.utils.QualityLanguage;

/**
 * 清晰度显示的item
 */

public class QualityItem {

    private String mQuality;

    private String mName;

    private QualityItem(String mQuality, String mName) {
        this.mQuality = mQuality;
        this.mName = mName;
    }

    /**
     * The flag picks which lookup translates the key, getMtsLanguage when true and getSaasLanguage
     * otherwise; the key itself is stored unchanged.
     */
    public static QualityItem getItem(Context context, String quality, boolean isMts) {
        if (isMts) {
            String name = QualityLanguage.getMtsLanguage(context, quality);
            return new QualityItem(quality, name);
        } else {
            String language = QualityLanguage.getSaasLanguage(context, quality);
            return new QualityItem(quality, language);
        }
    }

    public String getName() {
        return mName;
    }
}
