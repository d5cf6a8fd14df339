/*
 * Builds the app's wait dialog: a dialog with no title and a custom layout, which can show an
 * optional message and can be displayed at once.
 */
package com.BELDEREX.piktocod.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.BELDEREX.piktocod.R;

/**
 * Класс построения диалога
 *
 */
public class DialogUtility {

	/**
	 * Same as the four-argument form with cancelable set to false.
	 */
	public static Dialog getWaitDialog(final Context context, final String text, final boolean show) {
		return DialogUtility.getWaitDialog(context, text, show, false);
	}

	public static Dialog getWaitDialog(final Context context, final String text, final boolean show, final boolean cancelable) {
		final Dialog waitDialog = new Dialog(context, R.style.Dialog);
		waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		waitDialog.setContentView(R.layout.dialog_wait);
		waitDialog.setCancelable(cancelable);
		final TextView textTextView = waitDialog.findViewById(R.id.textTextView);
		// A null or empty text hides the message view entirely.
		if (text == null || text.length() == 0) {
			textTextView.setVisibility(View.GONE);
		} else {
			textTextView.setVisibility(View.VISIBLE);
			textTextView.setText(text);
		}
		if (show) {
			// A failure in show is printed, and the dialog is still returned even though it is not
			// showing.
			try {
				waitDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return waitDialog;
	}

}
