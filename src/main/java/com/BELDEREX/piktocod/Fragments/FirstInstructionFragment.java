/*
 * Screen shown before registration. Next opens the registration form and close returns to the
 * first screen. The terms link opens the terms page in an external app through an ACTION_VIEW
 * intent.
 */
package com.BELDEREX.piktocod.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.piktocod.R;

public class FirstInstructionFragment extends BaseFragment {
    final String TAG = FirstInstructionFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_first_instruction, container, false);

        v.findViewById(R.id.next_btn).setOnClickListener(this);
        v.findViewById(R.id.terms_and_agreement).setOnClickListener(this);
        v.findViewById(R.id.close_btn).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next_btn:
                activity.showRegistration();
                break;
            case R.id.close_btn:
                activity.showFirstFragment();
                break;
            case R.id.terms_and_agreement:
                // The intent is implicit, so Android picks an app that handles http links;
                // startActivity throws ActivityNotFoundException if none is installed.
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "http://rules.example/terms" ) );
                startActivity( browse );

                break;
        }
    }
}
