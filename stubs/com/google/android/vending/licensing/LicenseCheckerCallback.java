// Stand-in for Google Play's licence service (not to be had here): the answer to a check.
package com.google.android.vending.licensing;

/**
 * The library's callback also has allow and applicationError.
 */
public interface LicenseCheckerCallback {
	void dontAllow(int reason);
}
