/*
 * Stand-in for Umeng's analytics service: each report is written to the log (tag "Umeng") while
 * debug mode is on; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onPause(Context context) {
        report("onPause", context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        report("onResume", context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        report(eventId, String.valueOf(values));
    }

    protected static void report(String name, String values) {
        // Umeng's debug mode only adds SDK logging; here every report is dropped while it is off.
        if (debugMode) {
            Log.d("Umeng", name + " " + values);
        }
    }
}
