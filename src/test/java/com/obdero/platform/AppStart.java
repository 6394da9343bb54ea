/*
 * Smoke test that adds a NativeStub under "Native" before the activity exists, so AppActivity's
 * init reaches it too. It then drives the activity through setup, pause, stop and destroy, with
 * all Log output sent to the console.
 */
package com.obdero.platform;

import com.obdero.platform.api.PlatformMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the game would: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		PlatformMgr.getInstance().addModule("Native", new NativeStub());
		ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
		app.pause().stop().destroy();
	}
}
