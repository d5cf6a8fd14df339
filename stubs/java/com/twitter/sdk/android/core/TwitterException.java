/* Stand-in for the Twitter SDK's error (see com.twitter.sdk.android.Twitter). */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
