/*
 * Keeps the app's data folder in step with the main expansion zip. ensureApkExtResReady returns at
 * once: false when the zip is absent, true once a background thread is comparing each entry with
 * the same path under the data folder and rewriting those that differ. The outcome, or a licence
 * refusal, reaches the ApkExtCallback on the UI thread through report.
 */
package com.obdero.platform.apkext;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies the entries of the main APK expansion file (a zip) into the app's data folder when missing
 * or changed. Results: 0 ready, 1 the file is missing and can't be had, 2 it can't be read.
 */
public class ApkExt {
	private static final String TAG = "ApkExt";
	private static ApkExt sInstance = new ApkExt();

	public interface ApkExtCallback {
		void onResult(int result, List<String> needUpdateFileList);
	}

	public static ApkExt getInstance() {
		return sInstance;
	}

	/** False when the file is missing; with download set, Google Play is asked for it after a licence check. */
	public boolean ensureApkExtResReady(final Activity activity, final ApkExtCallback callback, boolean download,
			String publicKey) {
		final File obb;
		try {
			int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			// With versionCode 1 and package com.obdero.platform this is
			// main.1.com.obdero.platform.obb inside getObbDir().
			obb = new File(activity.getObbDir(), "main." + versionCode + "." + activity.getPackageName() + ".obb");
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		if (!obb.exists()) {
			Log.w(TAG, "missing " + obb);
			// Without download no callback is ever made, so the caller has only the false return
			// to go on.
			if (download) {
				new LicenseChecker(activity, publicKey).checkAccess(new LicenseCheckerCallback() {
					@Override
					public void dontAllow(int reason) {
						report(activity, callback, 1, null);
					}
				});
			}
			return false;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> updated = new ArrayList<String>();
				byte[] buf = new byte[8192];
				try (ZipFile zip = new ZipFile(obb)) {
					for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
						ZipEntry entry = e.nextElement();
						File out = new File(activity.getApplicationInfo().dataDir, entry.getName());
						if (entry.isDirectory()) continue;
						// A file is kept only when its length and CRC32 both match the entry; a
						// file changed from "c" to "C" still has length 1, so only the CRC catches
						// the change and the file is rewritten.
						if (out.isFile() && out.length() == entry.getSize()) {
							CRC32 crc = new CRC32();
							try (InputStream in = new FileInputStream(out)) {
								for (int n; (n = in.read(buf)) > 0;) crc.update(buf, 0, n);
							}
							if (crc.getValue() == entry.getCrc()) continue;
						}
						out.getParentFile().mkdirs();
						try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
							for (int n; (n = in.read(buf)) > 0;) os.write(buf, 0, n);
						}
						// Only rewritten entries are listed, so a folder that is already up to
						// date yields an empty list with result 0.
						updated.add(entry.getName());
					}
				} catch (IOException e) {
					Log.e(TAG, "can't read " + obb, e);
					report(activity, callback, 2, null);
					return;
				}
				report(activity, callback, 0, updated);
			}
		}).start();
		return true;
	}

	private static void report(Activity activity, final ApkExtCallback callback, final int result,
			final List<String> files) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result, files);
			}
		});
	}
}
