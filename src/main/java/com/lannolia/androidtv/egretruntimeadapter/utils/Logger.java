/*
 * Writes a debug log line only when the build's LOG_DEBUG flag is true; otherwise d does nothing.
 */
package com.lannolia.androidtv.egretruntimeadapter.utils;

import android.util.Log;

import com.lannolia.androidtv.egretruntimeadapter.BuildConfig;

public class Logger {
    public static void d(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
