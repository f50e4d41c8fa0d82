/*
 * Writes debug logs under one tag, formatting messages printf-style.
 */
package com.zalsabex.sdk.helper;

import android.util.Log;

public class BBLogger {
    private static final String TAG = "GGSDK";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
