// Stand-in for Umeng's analytics service (not to be had here): logs each call; online parameters come from SharedPreferences.
package com.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";

	public static void log(String tag, Object... call) { Log.d(tag, TextUtils.join(" ", call)); }
	/**
	 * Only logs the stored parameters; Umeng's SDK fetches them from its server.
	 */
	public static void updateOnlineConfig(Context context) { log("MobclickAgent", "updateOnlineConfig", context.getSharedPreferences(ONLINE_CONFIG, 0).getAll()); }
	public static String getConfigParams(Context context, String key) { return context.getSharedPreferences(ONLINE_CONFIG, 0).getString(key, null); }
	public static void onPause(Context context) { log("MobclickAgent", "onPause"); }
	public static void onResume(Context context) { log("MobclickAgent", "onResume"); }
	public static void onEvent(Context context, String id) { log("MobclickAgent", "onEvent", id); }
	public static void onEvent(Context context, String id, String label) { log("MobclickAgent", "onEvent", id, label); }
	public static void onEvent(Context context, String id, String label, int value) { log("MobclickAgent", "onEvent", id, label, value); }
}
