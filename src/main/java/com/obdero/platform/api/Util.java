/*
 * Shows the text as a short toast over the given activity.
 */
package com.obdero.platform.api;

import android.app.Activity;
import android.widget.Toast;

public class Util {
	public static void showToast(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
