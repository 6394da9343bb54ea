/*
 * Routes game requests to Umeng analytics. Pause and resume are forwarded to both MobclickAgent
 * and UMGameAgent. onCall dispatches on the request action to remote config, events and level
 * tracking. The onCall* methods map named request fields onto UMGameAgent bonus, use, buy, pay,
 * sign-in and player-level calls. Every agent call passes mActivity, which only init sets.
 */
package com.obdero.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obdero.platform.api.Module;
import com.obdero.platform.api.Request;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

@TargetApi(4)
public class Umeng extends Module {
	private static final String TAG = "Umeng(Game)ForDwFirefly";

	public static Module getModule() {
		return new Umeng();
	}

	@Override
	public void init(Activity mainActivity) {
		Log.d(TAG, "init");
		mActivity = mainActivity;
		MobclickAgent.updateOnlineConfig(mainActivity);

		UMGameAgent.init(mActivity);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(mActivity);
		UMGameAgent.onPause(mActivity);
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(mActivity);
		UMGameAgent.onResume(mActivity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public String onCall(Request req) {
		String action = req.getAction();
		// A request without an action gets an empty reply.
		if (action == null) {
			return "";
		}
		if (action.contentEquals("Share")) {
			req.get("Desc");
		} else if (action.contentEquals("GetCfg")) {
			String key = req.get("Key");
			String value = getRemoteConfig(key);
			// An unset key yields just "Value=", because getRemoteConfig turns null into "".
			return "Value=" + value;
		} else if (action.contentEquals("Event")) {
			String evtName = req.get("Id");
			// With more than three request entries, every entry is copied into the event's
			// attribute map; otherwise the event is sent with an empty label.
			if (req.mReq.size() > 3) {
				HashMap<String, String> map = new HashMap<String, String>(req.mReq);
				onEvent(evtName, map);
			} else {
				onEvent(evtName, "");
			}
		} else if (action.contentEquals("Mission")) {
			String id = req.get("Id");
			String state = req.get("State");
			onLevel(id, state);
		}
		return "";
	}

	public String getRemoteConfig(String key) {
		String val = MobclickAgent.getConfigParams(mActivity, key);
		Log.d(TAG, "getRemoteConfig " + key + ":" + val);
		if (val == null) {
			val = "";
		}
		return val;
	}

	/**
	 * Returns defaultval for an empty value or any exception, so "abc" gives defaultval while "12"
	 * gives 12.
	 */
	public int getRemoteConfigInt(String key, int defaultval) {
		int ret = defaultval;
		try {
			String val = getRemoteConfig(key);
			if (val != null && val.length() > 0) {
				ret = Integer.parseInt(val);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	public void onEvent(String id, String label) {
		Log.d(TAG, "onEvent " + id);
		UMGameAgent.onEvent(mActivity, id);
		MobclickAgent.onEvent(mActivity, id, label);
	}
	/**
	 * UMGameAgent receives the attribute map, while MobclickAgent receives only the id.
	 */
	public void onEvent(String id, HashMap<String, String> map) {
		Log.d(TAG, "onEvent with extra " + id);
		UMGameAgent.onEvent(mActivity, id, map);
		MobclickAgent.onEvent(mActivity, id);
	}

	public void onEvent(String id, String label, int userval) {
		UMGameAgent.onEvent(mActivity, id);
		MobclickAgent.onEvent(mActivity, id, label, userval);
	}

	public void startFeedback() {
	}

	/**
	 * Any state other than Begin, Completed or Failed is ignored.
	 */
	public void onLevel(String id, String state) {
		if (state.contentEquals("Begin")) {
			UMGameAgent.startLevel(id);
			Log.d(TAG, "UMGameAgent.startLevel " + id);
		} else if (state.contentEquals("Completed")) {
			UMGameAgent.finishLevel(id);
			Log.d(TAG, "UMGameAgent.finishLevel " + id);
		} else if (state.contentEquals("Failed")) {
			UMGameAgent.failLevel(id);
			Log.d(TAG, "UMGameAgent.failLevel " + id);
		}
	}

	/**
	 * Source and Amount default to 0. The item overload is used only when Item is non-empty and
	 * Amount is non-zero; otherwise only Coin and Source are reported.
	 */
	public String onCallBonus(Request req) {
		float amount = Float.valueOf(req.get("Coin"));
		int city = req.getInt("Source", 0);
		int probability = req.getInt("Amount", 0);
		String reason = req.get("Item");
		if (reason != null && reason.length() > 0 && probability != 0) {
			UMGameAgent.bonus(reason, probability, amount, city);
		} else {
			UMGameAgent.bonus(amount, city);
		}
		return "";
	}

	public String onCallUse(Request req) {
		double price = Double.valueOf(req.get("Price"));
		int amount = req.getInt("Amount", 0);
		String item = req.get("Item");
		UMGameAgent.use(item, amount, price);
		return "";
	}

	public String onCallUmengBuy(Request req) {
		double price = Double.valueOf(req.get("Price"));
		int amount = req.getInt("Amount", 0);
		String item = req.get("Item");
		UMGameAgent.buy(item, amount, price);
		return "";
	}

	/**
	 * Price becomes the first pay argument and Coin the second, with Source defaulting to 0.
	 */
	public String onCallUmengPay(Request req) {
		float cash = Float.valueOf(req.get("Coin"));
		float coin = Float.valueOf(req.get("Price"));
		int source = req.getInt("Source", 0);
		UMGameAgent.pay(coin, cash, source);
		return "";
	}

	/**
	 * The provider overload is used only when Provider is non-empty.
	 */
	public String onCallProfileSignIn(Request req) {
		String ID = req.get("ID");
		String provider = req.get("Provider");
		if (provider != null && provider.length() > 0) {
			UMGameAgent.onProfileSignIn(provider, ID);
		} else {
			UMGameAgent.onProfileSignIn(ID);
		}
		return "";
	}

	public String onCallProfileSignOff(Request req) {

		UMGameAgent.onProfileSignOff();

		return "";
	}

	public String onCallSetPlayerLevel(Request req) {
		int level = req.getInt("Level", 0);
		UMGameAgent.setPlayerLevel(level);
		return "";
	}
}
