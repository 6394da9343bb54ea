/*
 * Starts the deltaDNA analytics SDK and, where Google Play services are usable, launches a GCM
 * registration service. init must run first, because it starts the SDK and builds the receiver.
 * onResume registers that receiver for the local "registrationComplete" broadcast, and onPause
 * unregisters it. A registration id reaches deltaDNA through the static onGCMRegistered, and
 * onDestroy stops the SDK.
 */
package com.obdero.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.deltadna.android.sdk.DDNA;
import com.deltadna.android.sdk.helpers.NotStartedException;
import com.obdero.platform.api.Module;
import com.obdero.platform.fireflydeltadna.gcmwrap.RegistrationIntentService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class FirflyDeltaDNA extends Module {
	private static final String TAG = "FirflyDeltaDNA";
	private static final boolean DEBUG = false;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public static final String GCM_PROJ_ID = "YOUR_GCM_PROJECT_NUMBER";
	private BroadcastReceiver mRegistrationBroadcastReceiver;

	@Override
	public void init(Activity mainActivity) {
		super.init(mainActivity);
		// Warn when the debug GCM project is in use
		if (GCM_PROJ_ID.contains("YOUR_GCM_DEBUG_PROJECT_NUMBER")) {
			Toast.makeText(mActivity, "Using debug gcm proj", Toast.LENGTH_SHORT).show();
		}

		// The singleton is initialised with the application before startSDK is called on it.
		DDNA.inst().init(mainActivity.getApplication());
		final String ENV_KEY = "YOUR_DELTADNA_ENVIRONMENT_KEY";
		final String COLLECT_URL = "http://collect.deltadna.example/collect/api";
		final String ENGAGE_URL = "http://engage.deltadna.example";

		DDNA.inst().startSDK(ENV_KEY, COLLECT_URL, ENGAGE_URL,
				null);

		// On devices without usable Play services the registration service is never started.
		if (checkPlayServices()) {
			// Start IntentService to register this application with GCM.
			Intent intent = new Intent(mActivity, RegistrationIntentService.class);
			mActivity.startService(intent);
		}

		// One instance is built here so that onResume and onPause register and unregister the same
		// object; both rely on init having run.
		mRegistrationBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d(TAG, "gcm reg complete REGISTRATION_COMPLETE");
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(mRegistrationBroadcastReceiver,
				new IntentFilter("registrationComplete"));
	}
	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRegistrationBroadcastReceiver);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// stopSDK throws NotStartedException if the SDK was not started; the trace is printed
			// and teardown continues.
			DDNA.inst().stopSDK();
		} catch (NotStartedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the given GCM registration id to the deltaDNA singleton.
	 */
	public static void onGCMRegistered(String gcmRegId) {
		Log.d(TAG, "onGCMRegistered:" + gcmRegId);
		DDNA.inst().setAndroidRegistrationID(gcmRegId);
	}

	/**
	 * Returns true only on SUCCESS. A user-recoverable error first shows the resolution dialog
	 * with request code 9000, any other error is logged as unsupported, and both return false.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, mActivity,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "GCM check: This device is not supported.");
			}
			return false;
		}
		return true;
	}

}
