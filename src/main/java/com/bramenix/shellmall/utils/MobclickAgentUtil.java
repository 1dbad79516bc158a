package com.bramenix.shellmall.utils;

import com.bramenix.commonmodule.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Counts a named event in the analytics service.
 */
public class MobclickAgentUtil {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(BaseApplication.getAppContext(), eventId);
    }
}
