/*
 * Stand-in for the analytics SDK, which can't be had here. Config values come from a local
 * store, the SharedPreferences file CONFIG_PREFS, that a run or a test fills; events are logged.
 */
package com.analytics.sdk;

import android.content.Context;
import android.util.Log;

public final class AnalyticsAgent {
    public static final String CONFIG_PREFS = "analytics_config";

    /** A screen pauses. */
    public static void onPause(Context context) {
    }

    /** A screen resumes. */
    public static void onResume(Context context) {
    }

    /** Starts a session. */
    public static void startSession(Context context) {
    }

    /** Fetches the config anew; here the local store is read on each call, so nothing is to do. */
    public static void updateConfig(Context context) {
    }

    public static void onEvent(Context context, String event) {
        Log.i("AnalyticsAgent", "event " + event);
    }

    /**
     * Throws for a key with no value, so that each caller falls back to its own default.
     */
    public static String getConfigParams(Context context, String key) {
        String value = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            throw new IllegalStateException("no config value for " + key);
        }
        return value;
    }
}
