// Stand-in for DeltaDNA's analytics SDK (not served): keeps its state and logs what it gets.
package com.deltadna.android.sdk;

import android.app.Application;
import android.util.Log;

import com.deltadna.android.sdk.helpers.NotStartedException;

public class DDNA {
	private static final DDNA sInstance = new DDNA();
	private boolean mStarted;
	private String mRegistrationId;

	public static DDNA inst() { return sInstance; }
	public void init(Application application) { Log.d("DDNA", "init " + application.getPackageName()); }

	/**
	 * Only flags and logs the start; DeltaDNA's SDK begins a session and uploads events to the
	 * given URLs.
	 */
	public void startSDK(String envKey, String collectUrl, String engageUrl, String userId) {
		mStarted = true;
		Log.d("DDNA", "startSDK " + envKey + " " + collectUrl + " " + engageUrl + " " + userId);
	}

	public void stopSDK() throws NotStartedException {
		if (!mStarted) throw new NotStartedException();
		mStarted = false;
		Log.d("DDNA", "stopSDK");
	}

	public void setAndroidRegistrationID(String registrationId) {
		mRegistrationId = registrationId;
		Log.d("DDNA", "setAndroidRegistrationID " + mRegistrationId);
	}
}
