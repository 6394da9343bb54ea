/*
 * Launcher activity that registers the Obb, Umeng and FirflyDeltaDNA modules with the PlatformMgr
 * singleton, then calls its init so each registered module gets this activity. Later lifecycle
 * callbacks and activity results go to all modules.
 */
package com.obdero.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdero.platform.api.PlatformMgr;

/** The launcher activity: registers the modules with PlatformMgr and forwards its lifecycle. */
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformMgr mgr = PlatformMgr.getInstance();
		mgr.addModule("Obb", Obb.getModule());
		mgr.addModule("Umeng", Umeng.getModule());
		mgr.addModule("FirflyDeltaDNA", new FirflyDeltaDNA());
		// init covers only modules added before it, so any module that must receive the activity
		// has to be added first.
		mgr.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformMgr.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		PlatformMgr.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		PlatformMgr.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformMgr.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
