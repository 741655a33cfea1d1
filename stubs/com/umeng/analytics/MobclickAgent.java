/*
 * Stand-in for Umeng's analytics service, which can't be had here: it reports nothing
 * and fetches no online parameters.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    /**
     * Umeng's onResume records a session for statistics, while here nothing happens.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** No online parameter was fetched, so every key answers "". */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
