// Stand-in for Umeng's game analytics service (not to be had here): logs each call with its arguments.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.Map;

import static com.umeng.analytics.MobclickAgent.log;

/**
 * Every method only writes a log line, whereas Umeng's SDK records and uploads each call.
 */
public class UMGameAgent {
	private static final String TAG = "UMGameAgent";

	public static void init(Context context) { log(TAG, "init"); }
	public static void onPause(Context context) { log(TAG, "onPause"); }
	public static void onResume(Context context) { log(TAG, "onResume"); }
	public static void onEvent(Context context, String id) { log(TAG, "onEvent", id); }
	public static void onEvent(Context context, String id, Map<String, String> map) { log(TAG, "onEvent", id, map); }
	public static void startLevel(String level) { log(TAG, "startLevel", level); }
	public static void finishLevel(String level) { log(TAG, "finishLevel", level); }
	public static void failLevel(String level) { log(TAG, "failLevel", level); }
	public static void bonus(String item, int number, double price, int trigger) { log(TAG, "bonus", item, number, price, trigger); }
	public static void bonus(double coin, int trigger) { log(TAG, "bonus", coin, trigger); }
	public static void use(String item, int number, double price) { log(TAG, "use", item, number, price); }
	public static void buy(String item, int number, double price) { log(TAG, "buy", item, number, price); }
	public static void pay(double money, double coin, int source) { log(TAG, "pay", money, coin, source); }
	public static void onProfileSignIn(String provider, String puid) { log(TAG, "onProfileSignIn", provider, puid); }
	public static void onProfileSignIn(String puid) { log(TAG, "onProfileSignIn", puid); }
	public static void onProfileSignOff() { log(TAG, "onProfileSignOff"); }
	public static void setPlayerLevel(int level) { log(TAG, "setPlayerLevel", level); }
}
