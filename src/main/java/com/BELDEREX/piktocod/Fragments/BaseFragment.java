/*
 * Common base for the app's fragments. It caches the hosting MainActivity in onCreate so
 * subclasses can call its navigation methods, and acts as their click listener with an empty
 * default that subclasses override.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.BELDEREX.piktocod.MainActivity;

public class BaseFragment extends Fragment implements View.OnClickListener{
    protected MainActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host is any other activity; it is set here so it is
        // ready by the time onCreateView runs.
        activity = (MainActivity) getActivity();
    }

    /**
     * Makes the given view act like the system back button.
     */
    protected void setClickBackView(View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
