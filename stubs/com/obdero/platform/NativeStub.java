// Stand-in for the game's native side (a host not rebuilt here): logs each call it gets under "Native".
package com.obdero.platform;

import android.util.Log;

import com.obdero.platform.api.Module;
import com.obdero.platform.api.Request;

public class NativeStub extends Module {
	@Override
	public String onCall(Request req) {
		Log.d("Native", req.getAction() + " " + req.mReq);
		return "";
	}
}
