package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

import java.util.Arrays;

/** Gives the answer of Facebook's login screen (FacebookActivity), a sign-in service, as it would. */
public final class FacebookLoginScreen {
    private FacebookLoginScreen() {
    }

    private static LoginClient.Request request() {
        return LoginManager.getInstance().createLoginRequest(Arrays.asList("email", "public_profile", "user_friends"));
    }

    /** Signed in, with the permissions that were asked for granted. */
    public static Intent signedIn(String userId, String token) {
        LoginClient.Request request = request();
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), userId,
                request.getPermissions(), null, AccessTokenSource.WEB_VIEW, null, null, null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
    }

    public static Intent failed(String message) {
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createErrorResult(request(), message, null));
    }
}
