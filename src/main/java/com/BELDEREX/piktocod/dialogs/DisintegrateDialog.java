/*
 * Shows a modal yes/no dialog that records the user's choice in the static IntegrateFragment.flag
 * before closing. Back press and outside taps are disabled, so the two buttons are the only way to
 * close it.
 */
package com.BELDEREX.piktocod.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.BELDEREX.piktocod.Fragments.IntegrateFragment;
import com.BELDEREX.piktocod.R;

public class DisintegrateDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "dialog:disintegrate";


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root layout parameters are ignored; the
        // AlertDialog then hosts this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reintegrate, null);
        view.findViewById(R.id.dialog_yes).setOnClickListener(this);
        view.findViewById(R.id.dialog_no).setOnClickListener(this);
        // Makes the DialogFragment itself non-cancelable; the builder's setCancelable below does
        // the same for the underlying AlertDialog.
        setCancelable(false);
        return new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setView(view)
                .create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_yes: {
                // This is a static field, so the choice stays set until changed and whatever reads
                // it sees the latest answer.
                IntegrateFragment.flag = true;
                dismiss();
                break;
            }
            case R.id.dialog_no: {
                IntegrateFragment.flag = false;
                dismiss();
                break;
            }
        }
    }
}
