// Stand-in for GCM's token service (not served): a token made from the sender id and a per-install id.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class InstanceID {
	private final SharedPreferences mPrefs;

	private InstanceID(Context context) { mPrefs = context.getSharedPreferences("InstanceID", 0); }
	public static InstanceID getInstance(Context context) { return new InstanceID(context); }

	/**
	 * Built locally, unlike the real getToken, which asks Google's servers.
	 */
	public String getToken(String authorizedEntity, String scope) {
		if (!mPrefs.contains("id")) mPrefs.edit().putString("id", UUID.randomUUID().toString()).commit();
		return mPrefs.getString("id", null) + ":" + scope + ":" + authorizedEntity;
	}
}
