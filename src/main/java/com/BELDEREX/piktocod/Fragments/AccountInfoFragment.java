/*
 * Shows the signed-in user's ID, email and phone, fetched from the server with the email and
 * password held in the activity's account, and sends two buttons to other screens. onCreateView
 * inflates the layout, routes clicks to onClick and enqueues a getUserData call whose callback
 * fills the three text views. The raw body is rewritten into parseable JSON, checked with
 * isJSONValid and then mapped with Gson. When the body cannot be mapped or has no params, the
 * fields fall back to the values stored locally in the account.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BELDEREX.piktocod.ApiFactory;
import com.BELDEREX.piktocod.R;
import com.BELDEREX.piktocod.Utils.Utility;
import com.BELDEREX.piktocod.api.model.userdata.UserDataModel;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoFragment extends BaseFragment {
    final String TAG = AccountInfoFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_info, container, false);

        // These views are final so the asynchronous callback below can capture them and fill them
        // after onCreateView has returned.
        final TextView FAccountInfoID = v.findViewById(R.id.FAccountInfoID);
        final TextView FAccountInfoEmail = v.findViewById(R.id.FAccountInfoEmail);
        final TextView FAccountInfoPhone = v.findViewById(R.id.FAccountInfoPhone);

        v.findViewById(R.id.FAccountChat).setOnClickListener(this);
        v.findViewById(R.id.FAccountInfoInstruction).setOnClickListener(this);

        // The call is asynchronous, so the returned view shows the layout's default text until the
        // answer arrives.
        ApiFactory.getPiktocodService().getUserData(activity.account.email, activity.account.pwd).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 status is handled; any other code leaves the fields as they are and
                // shows no message.
                if (response.code() == 200) {
                    try {
                        // The body carries params as an escaped JSON string. These replacements
                        // strip the backslashes and the quotes around that embedded object, so
                        // "params":"{...}" becomes "params":{...} and Gson can read params as a
                        // nested object; any "}0 sequence is dropped. Backslashes must go first,
                        // or patterns such as the city one would not match the still-escaped text.
                        String s = response.body().string()
                                .replaceAll("\\\\", "")
                                .replace("\"params\":\"", "\"params\":")
                                .replace("city\":\"\"}\"", "city\":\"\"}")
                                .replace("\"}0", "")
                                .replace("}\"}", "}}");
                        Log.e("response", "" + s);
                        // Text that is not valid JSON gives null instead of letting Gson throw,
                        // which leads to the fallback branch.
                        UserDataModel userDataModel = isJSONValid(s) ? new Gson().fromJson(s, UserDataModel.class) : null;
                        // An error answer has no params.
                        if (userDataModel != null && userDataModel.getParams() != null) {
                            FAccountInfoID.setText(String.valueOf(userDataModel.getParams().getId()));
                            FAccountInfoEmail.setText(userDataModel.getParams().getEmail());
                            FAccountInfoPhone.setText(userDataModel.getParams().getPhone());
                        } else {
                            // The fallback uses the ID and email saved on login and a masked phone
                            // text.
                            FAccountInfoID.setText(String.valueOf(activity.account.yourID));
                            FAccountInfoEmail.setText(activity.account.email);
                            FAccountInfoPhone.setText("+XXXXXXXXXXXX");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Utility.showToast(activity, R.string.error_00);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the stack trace is printed and the same generic
                // toast is shown.
                t.printStackTrace();
                Utility.showToast(activity, R.string.error_00);
            }
        });

        return v;
    }

    /**
     * Returns true when the text parses as a JSON object or, failing that, as a JSON array. The
     * parsed value is thrown away, so this costs a full parse; for example "{}" and "[1]" give
     * true and "abc" gives false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // a valid JSONArray counts as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.FAccountInfoInstruction:
                activity.showMainFragment();
                break;
            case R.id.FAccountChat:
                activity.showChat();
                break;
        }
    }
}
