/*
 * Stand-in for the Splunk Mint crash-reporting SDK, which no registry serves: only the members the
 * app calls, writing to android.util.Log.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public final class Mint {
    private static final String TAG = "Mint";
    private static boolean logging;

    private Mint() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getPackageName());
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void logEvent(String event, MintLogLevel level) {
        if (logging) {
            Log.println(level.priority, TAG, event);
        }
    }
}
