/*
 * Stand-in for the Twitter SDK's consumer key pair (see com.twitter.sdk.android.Twitter): the
 * login stand-in signs nothing with it.
 */
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
