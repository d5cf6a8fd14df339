/*
 * Information screen with two buttons: one returns to the first screen, and the agreement button
 * acts as a back press.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.piktocod.R;

public class InformationFragment extends BaseFragment {
    final String TAG = InformationFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_information, container, false);

        v.findViewById(R.id.FInformationMain).setOnClickListener(this);
        v.findViewById(R.id.FInformationAgreement).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.FInformationMain:
                activity.showFirstFragment();
                break;
            case R.id.FInformationAgreement:
                // This pops the back stack rather than opening a fixed screen, so where the user
                // lands depends on how they got here.
                activity.onBackPressed();
                break;
        }
    }
}
