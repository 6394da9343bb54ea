/*
 * Base class for PlatformMgr modules: init keeps the activity in mActivity for subclasses, the
 * lifecycle hooks do nothing, and onCall answers an empty string unless a subclass overrides it.
 */
package com.obdero.platform.api;

import android.app.Activity;
import android.content.Intent;

/** A part of the platform layer that PlatformMgr registers under a name and drives. */
public class Module {
	protected Activity mActivity;

	public void init(Activity activity) {
		mActivity = activity;
	}

	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	public String onCall(Request req) {
		return "";
	}
}
