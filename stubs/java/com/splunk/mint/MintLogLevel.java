/* Stand-in for Splunk Mint's log levels (see Mint): the one the app uses, as an android.util.Log priority. */
package com.splunk.mint;

import android.util.Log;

public enum MintLogLevel {
    Info(Log.INFO);

    final int priority;

    MintLogLevel(int priority) {
        this.priority = priority;
    }
}
