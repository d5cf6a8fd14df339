package com.vk.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Does what VK's login screen (VKServiceActivity) does before it answers RESULT_OK: makes the token current. */
public final class VKLoginScreen {
    private VKLoginScreen() {
    }

    public static void signIn(Context context, String userId, String token) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(VKAccessToken.ACCESS_TOKEN, token);
        parameters.put(VKAccessToken.USER_ID, userId);
        parameters.put(VKAccessToken.EXPIRES_IN, "0");
        VKAccessToken.replaceToken(context, VKAccessToken.tokenFromParameters(parameters));
    }
}
