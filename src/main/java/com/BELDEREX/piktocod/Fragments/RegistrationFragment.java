/*
 * Offers sign-up through VK, Facebook or Twitter, plus links back to the information screen and to
 * the agreement document. VK and Twitter are passed to MainActivity with the STATUS_REG_Social
 * status, while this fragment drives Facebook itself through the Facebook SDK's LoginManager. The
 * CallbackManager made in onCreate receives the SDK's activity results through onActivityResult
 * and hands them to the callback registered on the Facebook click.
 */
package com.BELDEREX.piktocod.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.BELDEREX.piktocod.MainActivity;
import com.BELDEREX.piktocod.R;
import com.BELDEREX.piktocod.Utils.Constants;
import com.BELDEREX.piktocod.Utils.Utility;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Фрагмент регистрации, ничего сложного.
 */
public class RegistrationFragment extends BaseFragment {
    final String TAG = RegistrationFragment.class.getName();
    /**
     * Created once per fragment in onCreate, before any activity result can arrive.
     */
    CallbackManager callbackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result never reaches the FacebookCallback
        // registered in onClick.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        // Set here because the VK, Facebook and Twitter handlers call methods on it.
        activity = (MainActivity) getActivity();

        view.findViewById(R.id.FRegistrationVK).setOnClickListener(this);
        view.findViewById(R.id.FRegistrationFB).setOnClickListener(this);
        view.findViewById(R.id.FRegistrationTW).setOnClickListener(this);
        view.findViewById(R.id.FRegistrationMain).setOnClickListener(this);
        view.findViewById(R.id.FRegistrationAgreement).setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.FRegistrationVK:
                activity.startLogin_VK_Activity(Constants.STATUS_REG_Social);
                break;

            case R.id.FRegistrationFB:
                // A callback is registered on each Facebook click before the read-permission login
                // starts, so the result reaches it through callbackManager.
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                Log.d("fb", "onSuccess");

                                // After the read-permission login succeeds, a second login asks
                                // for publish_actions; the credential from the first result goes
                                // to the activity at once, not after the second login.
                                LoginManager.getInstance().logInWithPublishPermissions(
                                        getActivity(),
                                        Arrays.asList("publish_actions"));
                               activity.send_FB_credential(loginResult, Constants.STATUS_REG_Social);

                            }

                            @Override
                            public void onCancel() {
                                Log.d("fb", "onCancel");
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                Log.d("fb", "onError");
                                Log.d("fb", exception.toString());
                                Log.d("fb", exception.getMessage());
                                // Any Facebook error is treated as an existing account: the user
                                // is told to sign in, and the login screen is shown.
                                Toast.makeText(getActivity(), "У Вас уже есть аккаунт Pictocod, войдите в систему.",
                                        Toast.LENGTH_LONG).show();
                                activity.showLoginFragment();
                            }
                        });
                // Passing the fragment rather than the activity makes the result come back to this
                // fragment's onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(
                        this,
                        Arrays.asList("email", "public_profile","user_friends"));

                break;

            case R.id.FRegistrationTW:
                // запускаем вход через Twitter
                activity.startLogin_twitter_Activity(Constants.STATUS_REG_Social);
                break;

            case R.id.FRegistrationMain:
                activity.showInformationFragment();
                break;

            case R.id.FRegistrationAgreement:
                /* ОТКРЫТЬ ДОКУМЕНТ СОГЛАШЕНИЯ */
                Utility.openSite(getActivity(), getString(R.string.akrulesLink));
                break;
        }
    }
}
