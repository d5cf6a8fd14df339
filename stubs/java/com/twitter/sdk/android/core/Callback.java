/* Stand-in for the Twitter SDK's result callback (see com.twitter.sdk.android.Twitter). */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
