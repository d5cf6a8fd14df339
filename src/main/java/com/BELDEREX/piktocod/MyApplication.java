/*
 * Sets up app-wide services once per process, before any activity runs. It starts a Mint session
 * with logging enabled, initialises the VK SDK, sets up Twitter through Fabric with keys from
 * string resources, and then installs MultiDex.
 */
package com.BELDEREX.piktocod;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.splunk.mint.Mint;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.vk.sdk.VKSdk;

import io.fabric.sdk.android.Fabric;

public class MyApplication  extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        Mint.enableLogging(true);

        VKSdk.initialize(this);

        TwitterAuthConfig authConfig = new TwitterAuthConfig(getResources().getString(R.string.tw_consumer_key),
                getResources().getString(R.string.tw_consumer_secret));
        Fabric.with(this, new Twitter(authConfig));
        MultiDex.install(this);


    }
}
