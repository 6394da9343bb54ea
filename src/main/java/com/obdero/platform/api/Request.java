/*
 * Splits on "|" and each entry at its first "=", so "A=b=c" maps A to "b=c"; entries without a key
 * are dropped, and a repeated key keeps its last value.
 */
package com.obdero.platform.api;

import java.util.HashMap;

/** A call's "key=value" entries, joined by "|". */
public class Request {
	public HashMap<String, String> mReq = new HashMap<String, String>();

	public Request(String req) {
		for (String entry : req.split("\\|")) {
			int eq = entry.indexOf('=');
			if (eq > 0) {
				mReq.put(entry.substring(0, eq), entry.substring(eq + 1));
			}
		}
	}

	public String getAction() {
		return get("Action");
	}

	public String get(String key) {
		return mReq.get(key);
	}

	public int getInt(String key, int defaultval) {
		try {
			// A missing key sends null to parseInt, which also throws NumberFormatException, so it
			// also yields defaultval.
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return defaultval;
		}
	}
}
