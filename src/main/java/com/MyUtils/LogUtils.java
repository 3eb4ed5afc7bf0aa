/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.MyUtils;

import android.util.Log;

/**
 * 日志，统一一个tag
 */
public class LogUtils {
    private static final String TAG = "MyUtils";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
