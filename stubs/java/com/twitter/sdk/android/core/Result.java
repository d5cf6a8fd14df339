/* Stand-in for the Twitter SDK's successful result (see com.twitter.sdk.android.Twitter). */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
