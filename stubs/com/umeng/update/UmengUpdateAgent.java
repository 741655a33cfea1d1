/*
 * Stand-in for Umeng's update service, which can't be had here: it finds no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /**
     * Umeng's update asks its server, while here it returns at once.
     */
    public static void update(Context context) {
    }
}
