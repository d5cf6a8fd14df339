/*
 * Instruction screen with two buttons routed to onClick. One opens the main fragment and the other
 * opens the screen for linking social accounts.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.piktocod.R;

public class InstructionFragment extends BaseFragment {
    final String TAG = InstructionFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_instruction, container, false);

        v.findViewById(R.id.FInstructionMain).setOnClickListener(this);
        v.findViewById(R.id.FInstructionIntegrate).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.FInstructionMain:
                activity.showMainFragment();
                break;
            case R.id.FInstructionIntegrate:
                // Opens the social-account integration screen.
                activity.showIntagrateFragment();
                break;
        }
    }
}
