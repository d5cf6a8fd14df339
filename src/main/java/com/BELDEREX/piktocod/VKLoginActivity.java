/*
 * Runs VK login with wall, photos and offline scopes as soon as it is created. It returns the
 * access token and user ID as result extras with RESULT_OK, along with the caller's "status" extra
 * so the caller knows why login ran. A VK error returns RESULT_CANCELED with no data.
 */
package com.BELDEREX.piktocod;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VKLoginActivity extends FragmentActivity {

    private static final String[] sMyScope = new String[]{"wall", "photos", "offline"};
    private String vk_token, vk_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vk_login_activity);

        VKSdk.login(this, sMyScope);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VKSdk.onActivityResult returns false when the result is not a VK login result; only then
        // is it passed to the superclass.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
            @Override
            public void onResult(VKAccessToken res) {
                vk_token = res.accessToken;
                vk_id = res.userId;
                Log.d("vk_id", vk_id);
                Intent intent = new Intent();
                intent.putExtra("vk_token", vk_token);
                intent.putExtra("vk_id", vk_id);
                // Echoes the caller's status, or 0 if the caller sent none.
                intent.putExtra("status", getIntent().getIntExtra("status", 0));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(VKError error) {
                setResult(RESULT_CANCELED);
                finish();
            }
        })) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
