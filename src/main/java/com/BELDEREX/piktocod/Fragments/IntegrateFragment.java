/*
 * Lets the user link or unlink VK, Facebook and Twitter accounts. Each button's look comes from
 * whether the matching id in activity.account is set, and refreshBtns repaints all three. Clicking
 * a linked service asks the server to remove it, clears the local id, logs out of that SDK and
 * repaints. Clicking an unlinked one starts that service's login with STATUS_ADD_Social: VK and
 * Twitter through MainActivity, Facebook in this fragment, with its result fed back through
 * onActivityResult into callbackManager.
 */
package com.BELDEREX.piktocod.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.BELDEREX.piktocod.ApiFactory;
import com.BELDEREX.piktocod.R;
import com.BELDEREX.piktocod.Utils.Constants;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.twitter.sdk.android.Twitter;
import com.vk.sdk.VKSdk;

import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegrateFragment extends BaseFragment {
    final String TAG = IntegrateFragment.class.getName();
    private TextView FIntegrateVK, FIntegrateFB, FIntegrateTW;
    /**
     * Created in onCreateView; it must exist before onActivityResult forwards Facebook results to
     * it.
     */
    CallbackManager callbackManager;
    public static Boolean flag = false;
    /**
     * Name of the service last clicked ("vk", "fb" or "twitter"), passed to removeSoc as the
     * social key.
     */
    String system;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK deliver the login result to the callback registered in
        // regFb.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_integrate, container, false);
        callbackManager = CallbackManager.Factory.create();
        FIntegrateVK = v.findViewById(R.id.FIntegrateVK);
        FIntegrateFB = v.findViewById(R.id.FIntegrateFB);
        FIntegrateTW = v.findViewById(R.id.FIntegrateTW);
        // Must follow the three findViewById calls above, since refreshBtns styles those views.
        refreshBtns();
        TextView textView = v.findViewById(R.id.FIntegrateID);
        // The ID label is the localized prefix joined directly to the numeric account ID.
        textView.setText(getResources().getString(R.string.ID_number) + activity.account.yourID);

        FIntegrateVK.setOnClickListener(this);
        FIntegrateFB.setOnClickListener(this);
        FIntegrateTW.setOnClickListener(this);

        v.findViewById(R.id.FIntegrateMain).setOnClickListener(this);
        v.findViewById(R.id.FIntegrateInstruction).setOnClickListener(this);
        return v;
    }

    /**
     * A non-null id marks the service as linked and gets the yes drawable with black text; a null
     * id gets the no drawable with white text.
     */
    private void refreshBtns() {
        if (activity.account.idVK != null) {
            FIntegrateVK.setBackgroundResource(R.drawable.vk_yes);
            FIntegrateVK.setTextColor(Color.BLACK);
        } else {
            FIntegrateVK.setBackgroundResource(R.drawable.vk_no);
            FIntegrateVK.setTextColor(Color.WHITE);
        }
        if (activity.account.idFB != null) {
            FIntegrateFB.setBackgroundResource(R.drawable.fb_yes);
            FIntegrateFB.setTextColor(Color.BLACK);
        } else {
            FIntegrateFB.setBackgroundResource(R.drawable.fb_no);
            FIntegrateFB.setTextColor(Color.WHITE);
        }
        if (activity.account.idTW != null) {
            FIntegrateTW.setBackgroundResource(R.drawable.tw_yes);
            FIntegrateTW.setTextColor(Color.BLACK);
        } else {
            FIntegrateTW.setBackgroundResource(R.drawable.tw_no);
            FIntegrateTW.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.FIntegrateVK:
                system = "vk";
                if (activity.account.idVK != null) {
                    // The server request is only enqueued; the local id is cleared at once without
                    // waiting for the reply, whose errors are only logged.
                    removeSoc(activity.account.email, activity.account.pwd, system);

                    activity.account.idVK = null;
                    VKSdk.logout();
                    refreshBtns();
                } else {
                    activity.startLogin_VK_Activity(Constants.STATUS_ADD_Social);
                }
                break;
            case R.id.FIntegrateFB:
                system = "fb";
                if (activity.account.idFB != null) {
                    Log.d("DisintegrateDialog", "====================");
                    removeSoc(activity.account.email, activity.account.pwd, system);
                    activity.account.idFB = null;
                    LoginManager.getInstance().logOut();

                    refreshBtns();
                } else {
                    regFb();
                }
                break;
            case R.id.FIntegrateTW:
                system = "twitter";
                if (activity.account.idTW != null) {
                    removeSoc(activity.account.email, activity.account.pwd, system);

                    activity.account.idTW = null;
                    // Clears WebView session cookies along with the Twitter session, so the next
                    // Twitter login starts without the old web session.
                    CookieSyncManager.createInstance(getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookie();

                    Twitter.getSessionManager().clearActiveSession();
                    Twitter.logOut();
                    refreshBtns();
                } else {
                    activity.startLogin_twitter_Activity(Constants.STATUS_ADD_Social);
                }
                break;
            case R.id.FIntegrateMain:
                activity.showMainFragment();
                break;
            case R.id.FIntegrateInstruction:
                activity.showInstructionFragment();
                break;
        }
    }

    /**
     * Registers the Facebook callback and then starts login with read permissions. On success it
     * requests publish permission and hands the login result to MainActivity as an added social
     * account. Cancel and error are only logged.
     */
    private void regFb() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("fb", "onSuccess");
                LoginManager.getInstance().logInWithPublishPermissions(getActivity(), Arrays.asList("publish_actions"));

                activity.send_FB_credential(loginResult, Constants.STATUS_ADD_Social);
            }

            @Override
            public void onCancel() {
                Log.d("fb", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("fb", "onError");
            }
        });
        // Passing the fragment makes the result return to this fragment's onActivityResult, which
        // hands it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_friends"));
    }

    /**
     * Asks the server to unlink one service for the given credentials. Non-200 codes and failures
     * are only logged, and the caller does not wait for the reply.
     */
    private void removeSoc(String email, String pass, String social) {
        ApiFactory.getPiktocodService().rmSocialData(email, pass, social).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    Log.d("removeSoc", "response.code() == " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("removeSoc", "(onFailure)Throwable t == " + t.getMessage());
            }
        });
    }
}
