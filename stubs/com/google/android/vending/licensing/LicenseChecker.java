// Stand-in for Google Play's licence service (not to be had here): it always refuses.
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker {
	public static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(Context context, String encodedPublicKey) {}

	/**
	 * Refuses at once and never contacts Google Play, as the library would.
	 */
	public void checkAccess(LicenseCheckerCallback callback) {
		Log.w("LicenseChecker", "no licence server: not licensed");
		callback.dontAllow(NOT_LICENSED);
	}
}
