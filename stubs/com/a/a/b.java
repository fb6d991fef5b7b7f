/*
 * Stand-in for the analytics SDK under its shortened name; it hands on to AnalyticsAgent, the
 * same SDK under its own name, so both read one config store.
 */
package com.a.a;

import android.content.Context;

import com.analytics.sdk.AnalyticsAgent;

public final class b {
    /** A screen pauses. */
    public static void a(Context context) {
    }

    /** A screen resumes. */
    public static void b(Context context) {
    }

    /** Logs an event. */
    public static void a(Context context, String event) {
        AnalyticsAgent.onEvent(context, event);
    }

    /** A config value; throws when the key has none. */
    public static String b(Context context, String key) {
        return AnalyticsAgent.getConfigParams(context, key);
    }

    /** Starts a session. */
    public static void c(Context context) {
    }

    /** Sends what is pending. */
    public static void e(Context context) {
    }
}
