/*
 * Start screen with login, registration, information and instruction buttons, all routed to
 * onClick. Login opens the login form. Registration first opens the instruction screen that comes
 * before the registration form.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.piktocod.R;

public class FirstFragment extends BaseFragment {

    /**
     * Public and static, unlike the instance TAG fields of the sibling fragments, so it can be
     * read without an instance.
     */
    public static final String TAG = "com.BELDEREX.piktocod.Fragments.FirstFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_first, container, false);

        v.findViewById(R.id.FFirstLogin).setOnClickListener(this);
        v.findViewById(R.id.FFirstRegistration).setOnClickListener(this);
        v.findViewById(R.id.FFirstInformation).setOnClickListener(this);
        v.findViewById(R.id.FFirstInstruction).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the login and registration IDs lead to navigation.
        switch (v.getId()) {
            case R.id.FFirstLogin:
                activity.showLoginFragment();
                break;
            case R.id.FFirstRegistration:
                activity.showFirstInstructionFragment();
                break;
            default:
        }
    }
}
