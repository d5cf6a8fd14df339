/*
 * Instruction screen with two buttons: one returns to the first screen and one opens the map.
 * Clicks from both go to onClick, which picks the MainActivity navigation by view ID.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.piktocod.R;

public class ActivateInstructionFragment extends BaseFragment {
    final String TAG = ActivateInstructionFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activate_instruction, container, false);

        v.findViewById(R.id.FActivateInstructionMain).setOnClickListener(this);
        v.findViewById(R.id.FActivateInstructionMap).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two IDs registered in onCreateView can arrive here.
        switch (v.getId()) {
            case R.id.FActivateInstructionMain:
                activity.showFirstFragment();
                break;
            case R.id.FActivateInstructionMap:
                activity.showMap();
                break;
        }
    }
}
