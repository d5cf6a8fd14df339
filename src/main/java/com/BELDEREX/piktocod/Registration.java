/*
 * Collects name, email and phone on the first registration screen. Only when all three pass the
 * local checks are they passed to the host activity's showSecondRegistrationFragment. Each failed
 * check shows its own toast and stops: an empty field gives error_04, an email lacking '@' or '.'
 * gives error_05, and a phone that isValidPhone rejects gives error_06.
 */
package com.BELDEREX.piktocod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.BELDEREX.piktocod.Fragments.BaseFragment;

import java.util.regex.Pattern;

public class Registration extends BaseFragment {
    private EditText name;
    private EditText email;
    private TextView enter;
    private EditText phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.registration,
                container, false);

        name = rootView.findViewById(R.id.name);
        email = rootView.findViewById(R.id.email);
        phone = rootView.findViewById(R.id.phone);
        enter = rootView.findViewById(R.id.enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken untrimmed, so a field holding only spaces counts as non-empty
                // and passes the first check.
                String name_s = name.getText().toString();
                String email_s = email.getText().toString();
                String phone_s = phone.getText().toString();

                // Checks run in order and stop at the first failure, so a form with an empty field
                // and a bad email reports only error_04.
                if(name_s.length() <= 0 || email_s.length() <= 0 || phone_s.length() <= 0) {
                    Toast.makeText(activity.getApplicationContext(), R.string.error_04, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only checks that both characters appear somewhere: "a.b@c" passes, and "ab@c"
                // fails.
                if  (email_s.indexOf('@') == -1 || email_s.indexOf('.') == -1  )  {
                    Toast.makeText(activity.getApplicationContext(), R.string.error_05, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isValidPhone(phone_s)) {
                    Toast.makeText(activity.getApplicationContext(), R.string.error_06, Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.showSecondRegistrationFragment(name_s, email_s, phone_s );


            }
        });
        return rootView;
    }


    /**
     * Accepts a leading '+' followed only by digits, with 6 to 13 characters in total including
     * the '+', so 5 to 12 digits. Examples: "+12345" (6 characters) passes, and "+1234" fails on
     * length. "+" alone matches the pattern but fails the length check, and "12345678" fails
     * because it has no '+'.
     */
    public boolean isValidPhone(String phone2) {
        Pattern pattern;

        pattern = Pattern.compile("^\\+[0-9]*$");
        if ( pattern.matcher(phone2).matches()) {
            if (phone2.length() >= 6 && phone2.length() <= 13) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }
}
