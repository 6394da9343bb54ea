/*
 * Robolectric tests that build AppActivity with a NativeStub registered as "Native", call modules
 * through PlatformMgr.call, and check outcomes by matching what the stubs log. log joins one tag's
 * messages with newlines so a sequence of calls matches as one string. waitFor drives the main
 * looper until work posted from background threads has run.
 */
package com.obdero.platform;

import static com.obdero.platform.api.PlatformMgr.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.obdero.platform.api.PlatformMgr;
import com.obdero.platform.api.Request;
import com.obdero.platform.fireflydeltadna.gcmwrap.RegistrationIntentService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.*;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
	private ActivityController<AppActivity> mApp;
	private AppActivity mActivity;

	@Before
	public void setUp() {
		// Marks external storage as mounted so getObbDir has somewhere to point; setUp then
		// creates that folder for the test zips.
		ShadowEnvironment.setExternalStorageState("mounted");
		ShadowEnvironment.addExternalDir("sdcard");
		// Added before setup so AppActivity's init reaches it; whatever is routed to "Native"
		// shows up in its log.
		PlatformMgr.getInstance().addModule("Native", new NativeStub());
		mApp = Robolectric.buildActivity(AppActivity.class).setup();
		mActivity = mApp.get();
		mActivity.getObbDir().mkdirs();
	}

	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	private static void waitFor(BooleanSupplier done) {
		// Each pass idles the main looper so runnables posted through runOnUiThread run; after 9
		// seconds the loop gives up and the assert below fails.
		for (long end = System.currentTimeMillis() + 9000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void startInitsModulesAndForwardsLifecycle() {
		assertTrue(log("ObbModule").contains("skip obb check in init"));
		assertEquals("init\nonResume", log("UMGameAgent"));
		assertTrue(log("DDNA").contains("startSDK YOUR_DELTADNA_ENVIRONMENT_KEY"));
		mApp.pause().stop().destroy();
		assertTrue(log("MobclickAgent").endsWith("onResume\nonPause"));
		assertTrue(log("DDNA").endsWith("stopSDK"));
	}

	@Test
	public void busAnswersUnknownModuleAndPassesThrows() {
		assertEquals("", call("Nowhere", "GetCfg", "Key=n"));
		// The Bonus handler throws on empty params, and call rethrows that as RuntimeException.
		assertThrows(RuntimeException.class, () -> call("Umeng", "Bonus", ""));
	}

	@Test
	public void umengEventsLevelsAndConfig() {
		mActivity.getSharedPreferences("umeng_online_config", 0).edit().putString("n", "12").putString("s", "x").commit();
		Umeng umeng = new Umeng();
		umeng.init(mActivity);
		assertEquals("Value=12", call("Umeng", "GetCfg", "Key=n"));
		assertEquals("Value=", call("Umeng", "GetCfg", "Key=none"));
		// "n" parses to 12 while "x" falls back to the default 5, so the sum is 17.
		assertEquals(12 + 5, umeng.getRemoteConfigInt("n", 5) + umeng.getRemoteConfigInt("s", 5));
		assertEquals("", umeng.onCall(new Request("Id=e")));
		call("Umeng", "Event", "Id=e");
		call("Umeng", "Event", "Id=e|Lv=3");
		umeng.onEvent("e", "label", 4);
		// The trailing space in the first line is an empty label from the stub's join; the event
		// with Lv reaches UMGameAgent with a map, which is checked next.
		assertTrue(log("MobclickAgent").endsWith("onEvent e \nonEvent e\nonEvent e label 4"));
		assertTrue(log("UMGameAgent").matches("(?s).*onEvent e\nonEvent e \\{.*Lv=3.*"));
		for (String state : new String[] {"Begin", "Completed", "Failed", "Paused"}) {
			call("Umeng", "Mission", "Id=m|State=" + state);
		}
		// Four states leave three lines: Begin, Completed and Failed map to start, finish and
		// fail, and Paused adds no UMGameAgent line.
		assertTrue(log("UMGameAgent").endsWith("startLevel m\nfinishLevel m\nfailLevel m"));
	}

	@Test
	public void umengEconomyAndProfile() {
		call("Umeng", "Bonus", "Coin=5|Source=2|Item=gem|Amount=3");
		call("Umeng", "Bonus", "Coin=5|Source=2|Item=gem");
		call("Umeng", "Use", "Price=1.5|Amount=2|Item=gem");
		call("Umeng", "UmengBuy", "Price=1.5|Amount=2|Item=gem");
		call("Umeng", "UmengPay", "Coin=5|Price=2|Source=1");
		call("Umeng", "ProfileSignIn", "ID=u|Provider=fb");
		call("Umeng", "ProfileSignIn", "ID=u");
		call("Umeng", "ProfileSignOff", "");
		call("Umeng", "SetPlayerLevel", "");
		// Without Amount, Bonus logs the coin-only form; ProfileSignIn without Provider uses the
		// one-argument form; SetPlayerLevel with no Level logs 0.
		assertTrue(log("UMGameAgent").endsWith("bonus gem 3 5.0 2\nbonus 5.0 2\nuse gem 2 1.5\nbuy gem 2 1.5\npay 2.0 5.0 1"
				+ "\nonProfileSignIn fb u\nonProfileSignIn u\nonProfileSignOff\nsetPlayerLevel 0"));
	}

	@Test
	public void obbPresentIsExtractedAndReported() throws Exception {
		// The name ApkExt builds for versionCode 1 and this package; each entry holds its own name
		// as its text.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mActivity.getObbDir() + "/main.1.com.obdero.platform.obb"))) {
			for (String name : new String[] {"a", "d/b", "c"}) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(name.getBytes());
			}
		}
		call("Obb", "ObbStartCheck", "");
		waitFor(() -> log("Native").matches("ObbExtractDir.*(\n.*CurIndex=\\d.*){3}"));
		assertTrue(log("Native").matches("(?s).*Total=3.*Finished=1.*FileName=c.*"));
		String data = mActivity.getApplicationInfo().dataDir;
		assertEquals("d/b", Files.readString(Path.of(data, "d/b")));
		// "C" has the same length as "c", so only the CRC check notices the change; the next run
		// rewrites just that file, hence Total=1.
		Files.writeString(Path.of(data, "c"), "C");
		call("Obb", "ObbStartCheck", "");
		waitFor(() -> log("Native").matches("(?s).*ObbExtractDir[^\n]*\n[^\n]*Total=1[^\n]*"));
		assertEquals("c", Files.readString(Path.of(data, "c")));
	}

	@Test
	public void obbMissingOrUnreadableEndsApp() throws Exception {
		call("Obb", "ObbStartCheck", "");
		assertEquals(mActivity.getString(R.string.obb_txt_res_not_ready), ShadowToast.getTextOfLatestToast());
		assertTrue(mActivity.isFinishing());
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Files.write(new File(activity.getObbDir(), "main.1.com.obdero.platform.obb").toPath(), "not a zip".getBytes());
		call("Obb", "ObbStartCheck", "");
		// The unreadable file fails off the main thread, so the finish is awaited rather than
		// checked at once.
		waitFor(activity::isFinishing);
	}

	@Test
	public void deltaDnaGetsGcmTokenWithPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(mActivity.getPackageManager()).installPackage(playServices);
		// A new activity is needed because registration is decided while an activity is set up,
		// and the first one was built before the install.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Robolectric does not run started services, so the intent the activity started is handed
		// to the service by hand.
		Robolectric.buildIntentService(RegistrationIntentService.class, shadowOf(activity).getNextStartedService()).handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log("DDNA").contains(":GCM:" + FirflyDeltaDNA.GCM_PROJ_ID));
		assertTrue(log("FirflyDeltaDNA").contains("gcm reg complete"));
	}

	@Test
	public void deltaDnaWithoutPlayServicesShowsDialog() {
		assertNull(shadowOf(mActivity).getNextStartedService());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the dialog's button makes the stub start the store activity with the request
		// code it was given.
		assertEquals(9000, shadowOf(mActivity).getNextStartedActivityForResult().requestCode);
	}
}
