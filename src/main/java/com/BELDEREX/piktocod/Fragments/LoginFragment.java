/*
 * Login form. onCreateView prefills the saved login and password when the remember preference
 * holds the true value, and the Enter click checks that both fields are filled before running
 * AsyncLoginRequest with a URL built from them. onPostExecute reads the server JSON through
 * JsonParser. An empty error string means success: the remember preferences are stored,
 * activity.account is filled with the ID, password, email and social ids, saved, and
 * MainActivity's LogInPictocod is called. Otherwise the error text is shown, with a toast when the
 * server sent a message.
 */
package com.BELDEREX.piktocod.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.BELDEREX.piktocod.R;
import com.BELDEREX.piktocod.Task.AbstractAsyncRequestGet;
import com.BELDEREX.piktocod.Utils.Constants;
import com.BELDEREX.piktocod.Utils.DialogUtility;
import com.BELDEREX.piktocod.Utils.JsonParser;
import com.BELDEREX.piktocod.Utils.Utility;

public class LoginFragment extends BaseFragment {
    public static final String TAG = "com.BELDEREX.piktocod.Fragments.LoginFragment";
    private TextView FLoginErrorTextView;
    private EditText FLoginIDEmail, FLoginPassword;
    private CheckBox FLoginRememberMe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        FLoginIDEmail = v.findViewById(R.id.FLoginIDEmail);
        FLoginPassword = v.findViewById(R.id.FLoginPassword);
        FLoginRememberMe = v.findViewById(R.id.FLoginRememberMe);
        FLoginErrorTextView = v.findViewById(R.id.FLoginErrorTextView);
        // The checkbox starts checked every time the view is created, whatever was saved before.
        FLoginRememberMe.setChecked(true);

        String rem = Utility.loadPref(activity, Constants.PREF_REMEMBER);
        // rem is null until a login has stored the preference, so the first run shows empty
        // fields.
        if((rem!=null)&&rem.equalsIgnoreCase(Constants.PREF_TRUE)){
            FLoginIDEmail.setText(Utility.loadPref(activity, Constants.PREF_LOGIN));
            FLoginPassword.setText(Utility.loadPref(activity, Constants.PREF_PASSWORD));
        }

        v.findViewById(R.id.FLoginEnter).setOnClickListener(this);
        v.findViewById(R.id.FLoginMain).setOnClickListener(this);
        v.findViewById(R.id.FLoginAgreement).setOnClickListener(this);
        v.findViewById(R.id.forgot_password).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String login, password;
        switch (v.getId()) {
            case R.id.FLoginEnter:
                login = FLoginIDEmail.getText().toString();
                password = FLoginPassword.getText().toString();
                // Only emptiness is checked; a field holding just spaces passes.
                if ((login.length() > 0) && (password.length() > 0)) {
                    new AsyncLoginRequest(activity, login, password, FLoginRememberMe.isChecked()).execute(
                            activity, AbstractAsyncRequestGet.TYPE_GET_OPERATION.AUTH, Utility.generateFullApiUrl(login, password));
                } else {
                    Utility.showToast(activity, R.string.error_04);
                }
                break;
            case R.id.FLoginMain:
                activity.showInformationFragment();
                break;
            case R.id.FLoginAgreement:
                activity.showActivateInstructionFragment();
                break;
            case R.id.forgot_password:
                // Last case, so no break is needed; the URL comes from a string resource.
                Utility.openSite(getActivity(), getString(R.string.forgot_password_url));
        }
    }

    /**
     * Inner class so it can reach the fragment's error view and the activity's account. It holds
     * the typed credentials so they can be saved once the server accepts them.
     */
    private class AsyncLoginRequest extends AbstractAsyncRequestGet {
        Context context;
        String login, password;
        boolean isSave;
        Dialog dialog;

        public AsyncLoginRequest(Context context, String login, String password, boolean isSave) {
            this.context = context;
            this.login = login;
            this.password = password;
            this.isSave = isSave;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait dialog is shown before the request starts and dismissed first thing in
            // onPostExecute.
            dialog = DialogUtility.getWaitDialog(context, context.getString(R.string.wait_loading), true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("onPostExecute", "result");
            Log.e("TEST result", "" + result);
            Log.e("onPostExecute", "result");
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A null or empty result is treated as a network failure and gets the generic error
            // toast.
            if ((result != null) && (result.length() != 0)) {
                String error = JsonParser.parseJsonError(result);
                // Success requires the parser to return an empty string. For example, "" logs in,
                // "Wrong password" shows that text as a toast, and null only makes the error text
                // visible.
                if ((error != null) && (error.length() <= 0)) {
                    FLoginErrorTextView.setVisibility(View.GONE);
                    if(isSave){
                        Utility.savePref(context, Constants.PREF_REMEMBER, Constants.PREF_TRUE);
                        Utility.savePref(context, Constants.PREF_LOGIN, login);
                        Utility.savePref(context, Constants.PREF_PASSWORD, password);
                    }else{
                        Utility.savePref(context, Constants.PREF_REMEMBER, Constants.PREF_FALSE);
                    }
                    String id_vk = JsonParser.parseJsonSocialData(result, "vk");
                    String id_fb = JsonParser.parseJsonSocialData(result, "fb");
                    String id_tw = JsonParser.parseJsonSocialData(result, "twitter");
                    // The Twitter id may come under "twitter" or "tw"; "twitter" is tried first.
                    if (id_tw == null) {
                        id_tw = JsonParser.parseJsonSocialData(result, "tw");
                    }

                    String parseJsonID = JsonParser.parseJsonID(result);
                    Log.e("parseJsonID", "" + parseJsonID);
                    // Long.parseLong throws NumberFormatException when the parsed ID is null or
                    // not numeric.
                    activity.account.yourID = Long.parseLong(parseJsonID);
                    activity.account.pwd = password;
                    // The email comes from the response, not from the typed login, which may be an
                    // ID rather than an email.
                    activity.account.email = JsonParser.parseJsonEmail(result);

                    activity.account.idVK = id_vk;
                    activity.account.idFB = id_fb;
                    activity.account.idTW = id_tw;

                    // The account is saved before LogInPictocod so the new state is stored before
                    // navigation.
                    activity.account.save(getActivity());

                    activity.LogInPictocod();
                } else {
                    if ((error != null) && (error.length() > 0)) {
                        Utility.showToast(context, error);
                    }
                    FLoginErrorTextView.setVisibility(View.VISIBLE);
                }
            } else {
                Utility.showToast(context, R.string.error_00);
                FLoginErrorTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
