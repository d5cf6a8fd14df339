/*
 * Lets another object receive an activity result's codes and intent.
 */
package com.BELDEREX.piktocod.Utils;

import android.content.Intent;

public interface OnActivityResultInterface {

	public void OnActivityResult(int requestCode, int resultCode, Intent data);

}
