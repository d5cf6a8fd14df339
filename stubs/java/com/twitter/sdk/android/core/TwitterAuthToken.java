/* Stand-in for the Twitter SDK's OAuth token pair (see com.twitter.sdk.android.Twitter). */
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
