// Stand-in for the analytics SDK, under the obfuscated names this app calls: events and screen
// changes are only logged.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static final String TAG = "Analytics";

    /** Reports an event. */
    public static void a(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    /** The screen was resumed. */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** The screen was paused. */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
