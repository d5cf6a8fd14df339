/*
 * Shows the splash layout, then after one second asks the hosting MainActivity to select its first
 * screen.
 */
package com.BELDEREX.piktocod.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BELDEREX.piktocod.MainActivity;
import com.BELDEREX.piktocod.R;

public class SplashFragment extends BaseFragment {

    public static final String TAG = "com.BELDEREX.piktocod.Fragments.SplashFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_splash, container, false);
        checkIfAnimationDone();
        return mView;
    }

    private void checkIfAnimationDone() {
        // The Handler posts to the creating thread's looper. If by then the fragment is detached
        // or hosted by another activity, the exception is swallowed and nothing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((MainActivity) getActivity()).selectFirst();
                } catch (Exception e) {
                }
            }
        }, 1000);
    }


}
