/*
 * Stand-in for Umeng's game analytics: level reports go to the log like MobclickAgent's;
 * nothing is sent anywhere.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {
    public static void init(Context context) {
        // init here only logs the package name; Umeng's init sets up its game analytics.
        report("init", context.getPackageName());
    }

    public static void startLevel(String level) {
        report("startLevel", level);
    }

    public static void finishLevel(String level) {
        report("finishLevel", level);
    }

    public static void failLevel(String level) {
        report("failLevel", level);
    }
}
