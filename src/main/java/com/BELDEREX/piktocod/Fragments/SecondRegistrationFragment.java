/*
 * Finishes a two-step sign-up. Name, email and phone arrive in the fragment arguments, and this
 * screen adds a password, an optional referral code and a birthday that can only be chosen with a
 * date picker. Tapping the enter button checks the fields, then an AsyncTask posts everything as a
 * form to the registration endpoint while a blocking spinner is shown. The reply is handled on the
 * UI thread: a network failure or a server error shows an alert. A user id above 1 is written to
 * the activity's account and saved, then the main fragment is shown.
 */
package com.BELDEREX.piktocod.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.BELDEREX.piktocod.R;
import com.BELDEREX.piktocod.Utils.Constants;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondRegistrationFragment extends BaseFragment {

    final String TAG = SecondRegistrationFragment.class.getName();
    /**
     * Created by ProgressShow in onPreExecute and dismissed in onPostExecute; each request
     * replaces the previous instance.
     */
    private ProgressDialog pg;
    private DatePickerDialog datePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * One client is reused for every registration request made from this fragment.
     */
    private OkHttpClient client = new OkHttpClient();
    private EditText Referral, Password, Birthday;
    /**
     * Filled from the arguments in onCreateView and sent unchanged with the form.
     */
    private String name, email, phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_second_registration, container, false);

        // The fragment must be created with an arguments bundle holding "name", "email" and
        // "phone"; a missing key leaves that field null.
        Bundle bundle = getArguments();
        name = bundle.getString("name");
        email = bundle.getString("email");
        phone = bundle.getString("phone");
        // Dates are written as year-month-day with US digits, which is the text sent in the
        // db_user field.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


        Referral = v.findViewById(R.id.referral);
        Password = v.findViewById(R.id.password);
        Birthday = v.findViewById(R.id.birthday);
        // TYPE_NULL keeps the soft keyboard from opening, so the birthday text only comes from the
        // picker.
        Birthday.setInputType(InputType.TYPE_NULL);

        Birthday.requestFocus();


        v.findViewById(R.id.FSecondRegistrationEnter).setOnClickListener(this);

        // This must run before the click listener below can be used, because it creates
        // datePickerDialog. The listener it puts on Birthday is replaced by the next statement, so
        // a tap opens the picker.
        setDateTimeField();

        Birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        return v;
    }

    private void setDateTimeField() {

        Birthday.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        // The picker opens on the current date in a Holo dialog theme.
        datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();

                        // monthOfYear is zero-based like Calendar's month, so it is passed through
                        // unchanged; picking the third month gives index 2, which the "MM" pattern
                        // prints as "03".
                        newDate.set(year, monthOfYear, dayOfMonth);


                        Birthday.setText(dateFormatter.format(newDate.getTime()));
                    }
                }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


    }

    /**
     * Shows a non-cancellable spinner that stays until onPostExecute dismisses it, so the user
     * cannot act during the request.
     */
    public void ProgressShow() {
        pg = new ProgressDialog(activity);
        pg.setMessage("Загрузка...");
        pg.setIndeterminate(false);
        pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pg.setCancelable(false);
        pg.show();

    }

    /**
     * Modal alert with the app icon and one button that only closes it; every failure reported
     * after a request goes through here.
     */
    public void ShowMessage(String Title, String Message) {
        new AlertDialog.Builder(activity)
                .setTitle(Title)
                .setIcon(R.mipmap.ic_piktocod)
                .setMessage(Message)
                .setCancelable(false)
                .setNegativeButton("ОК",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.FSecondRegistrationEnter) {
            final String referral, password, birthday;

            referral = Referral.getText().toString();
            password = Password.getText().toString();
            birthday = Birthday.getText().toString();

            // An empty referral falls back to the partner id "777", so partner_id is never empty
            // at the check below and only password and birthday can fail it.
            final String partner_id = referral.length() < 1 ? "777" : referral;

            if (password.length() > 0 && partner_id.length() > 0 && birthday.length() > 0) {

                // Sent as the single value of the array field type[].
                final String[] types = {"c"};

                new AsyncTask<Object, Object, String>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        ProgressShow();
                    }

                    @Override
                    protected String doInBackground(Object... params) {
                        try {
                            FormBody formBody = new FormBody.Builder()
                                    .add("email", email)
                                    .add("phone", phone)
                                    .add("pwd", password)
                                    .add("partner_id", partner_id)
                                    .add("name", name)
                                    .add("db_user", birthday)
                                    .add("type[]", types[0])
                                    .build();


                            Request request = new Request.Builder()
                                    .url(HttpUrl.parse(Constants.API_Registration))
                                    .post(formBody)
                                    .build();
                            // execute blocks the background thread until the reply arrives, and
                            // the body is returned as text whatever the HTTP status.
                            Response response = client.newCall(request).execute();
                            return response.body().string();
                        } catch (IOException e) {
                            // The string "400" marks a network failure for onPostExecute; a reply
                            // body that is exactly "400" is handled the same way.
                            return "400";
                        }
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        // The spinner is dismissed first, so every branch below leaves the screen
                        // usable.
                        pg.dismiss();
                        Log.d("TAG", result);
                        if (result.equals("400")) {
                            ShowMessage("Ошибка", "Не удалось зарегистрироваться, попробуйте еще раз");
                        } else {
                            try {
                                JSONObject resp = new JSONObject(result);
                                // Only an error text longer than one character counts as a
                                // failure, so an "error" of "" or "0" goes on to the params
                                // branch. A reply with no "error" key throws JSONException and
                                // shows the generic message.
                                if (resp.getString("error").length() > 1) {
                                    ShowMessage("Ошибка", resp.getString("error"));
                                } else {
                                    // params is read with getString, which returns an object's
                                    // JSON text, and is then parsed again, so this works whether
                                    // the server sends an object or a JSON string.
                                    JSONObject par = new JSONObject(resp.getString("params"));
                                    Log.d("TAG", par.getString("id"));
                                    // A parsed id of 0 or 1 is treated as a failed registration;
                                    // only ids of 2 or more are stored.
                                    if (Integer.parseInt(par.getString("id")) > 1) {
                                        // The id, password and email are all set before save, so
                                        // the stored account is complete when showMainFragment
                                        // runs.
                                        activity.account.yourID = Long.parseLong(par.getString("id"));
                                        activity.account.pwd = password;
                                        activity.account.email = email;
                                        activity.account.save(getActivity());

                                        activity.showMainFragment();
                                    } else {
                                        ShowMessage("Ошибка", "Не удалось зарегистрироваться, попробуйте еще раз");
                                    }
                                }
                            } catch (JSONException e) {
                                ShowMessage("Ошибка", "Не удалось зарегистрироваться, попробуйте еще раз");
                            }
                        }
                    }
                }.execute();


            } else {
                // Shown when password or birthday is empty; no request is made.
                Toast.makeText(activity.getApplicationContext(), R.string.error_04, Toast.LENGTH_SHORT).show();
            }

        }
    }


}
