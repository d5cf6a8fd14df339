/*
 * Stand-in for the Twitter SDK's login screen, a sign-in service that is not rebuilt: it shows
 * nothing, and the screen's result (RESULT_OK with EXTRA_TOKEN and EXTRA_SECRET) is given to
 * TwitterAuthClient.onActivityResult the way the real screen would give it.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

public class OAuthActivity extends Activity {
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_SECRET = "ts";
}
