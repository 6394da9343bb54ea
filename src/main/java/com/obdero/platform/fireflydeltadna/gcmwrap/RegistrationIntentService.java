/*
 * Runs on the IntentService worker thread, so the blocking token request stays off the main
 * thread. It fetches a GCM token for FirflyDeltaDNA.GCM_PROJ_ID and passes it to
 * FirflyDeltaDNA.onGCMRegistered. Only after that does it send the local "registrationComplete"
 * broadcast, so receivers act once the token has been handed over.
 */
package com.obdero.platform.fireflydeltadna.gcmwrap;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;
import com.obdero.platform.FirflyDeltaDNA;

/** Registers with GCM, hands the token to FirflyDeltaDNA, then broadcasts "registrationComplete". */
public class RegistrationIntentService extends IntentService {
	public RegistrationIntentService() {
		super("RegistrationIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String token = InstanceID.getInstance(this).getToken(FirflyDeltaDNA.GCM_PROJ_ID, "GCM");
		FirflyDeltaDNA.onGCMRegistered(token);
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
	}
}
