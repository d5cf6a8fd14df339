/*
 * Stand-in for the Twitter SDK's login client (see com.twitter.sdk.android.Twitter): authorize
 * starts the login screen for a result; onActivityResult turns that result into the active
 * session and reports it to the callback.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        // Always opens the web login screen, unlike the Twitter SDK's client, which first tries
        // single sign-on through an installed Twitter app.
        activity.startActivityForResult(new Intent(activity, OAuthActivity.class), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != REQUEST_CODE) {
            return;
        }
        String token = data == null ? null : data.getStringExtra(OAuthActivity.EXTRA_TOKEN);
        String secret = data == null ? null : data.getStringExtra(OAuthActivity.EXTRA_SECRET);
        if (resultCode == Activity.RESULT_OK && token != null && secret != null) {
            TwitterSession session = new TwitterSession(new TwitterAuthToken(token, secret));
            Twitter.getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Twitter login was not completed"));
        }
    }
}
