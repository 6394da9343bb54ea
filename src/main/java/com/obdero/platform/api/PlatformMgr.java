/*
 * Process-wide singleton that keeps modules by name, passes the activity's lifecycle to all of
 * them in HashMap order (which is unspecified), and routes string calls to one module. call looks
 * up a public onCall<Action>(Request) by reflection, falls back to onCall(Request), and returns
 * the handler's string.
 */
package com.obdero.platform.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

/** The message bus: a call goes to the named module's onCall<Action>(Request), else to its onCall(Request). */
public class PlatformMgr {
	private static PlatformMgr sInstance = new PlatformMgr();
	private HashMap<String, Module> mModules = new HashMap<String, Module>();
	private Activity mActivity;

	public static PlatformMgr getInstance() {
		return sInstance;
	}

	public void addModule(String name, Module module) {
		mModules.put(name, module);
	}

	public void init(Activity activity) {
		mActivity = activity;
		for (Module module : mModules.values()) module.init(activity);
	}

	public void onResume() {
		for (Module module : mModules.values()) module.onResume();
	}

	public void onPause() {
		for (Module module : mModules.values()) module.onPause();
	}

	public void onDestroy() {
		for (Module module : mModules.values()) module.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (Module module : mModules.values()) module.onActivityResult(requestCode, resultCode, data);
	}

	public static String call(String module, String action, String params) {
		Module target = getInstance().mModules.get(module);
		if (target == null) {
			Log.w("PlatformMgr", "unknown module " + module + " for " + action);
			return "";
		}
		// For Umeng, GetCfg and "Key=n" the text is "Module=Umeng|Action=GetCfg|Key=n"; empty
		// params leave a trailing "|", which Request skips.
		Request req = new Request("Module=" + module + "|Action=" + action + "|" + params);
		try {
			// getMethod finds only public methods; an exception thrown by the handler arrives
			// wrapped by invoke and leaves here as RuntimeException.
			return (String) target.getClass().getMethod("onCall" + action, Request.class).invoke(target, req);
		} catch (NoSuchMethodException e) {
			return target.onCall(req);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void callExitResult() {
		// Uses the activity given to init, so init must have run first.
		getInstance().mActivity.finish();
	}
}
