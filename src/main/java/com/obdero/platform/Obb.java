/*
 * Checks whether APK expansion resources are ready and reports the outcome to the native side
 * through PlatformMgr. init returns before scheduling anything, so the check runs when
 * onCallObbStartCheck moves to the UI thread and calls handleObbDelayed. ApkExt then answers
 * through mApkExtCallback, which either requests an exit or streams the list of files needing
 * update.
 */
package com.obdero.platform;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.obdero.platform.api.Module;
import com.obdero.platform.api.PlatformMgr;
import com.obdero.platform.api.Request;
import com.obdero.platform.api.Util;
import com.obdero.platform.apkext.ApkExt;

import java.util.List;

public class Obb extends Module {
	protected static final String TAG = "ObbModule";
	private boolean mShouldExitLackRes = false;

	public static Module getModule() {
		return new Obb();
	}

	public void init(final Activity activity) {
		super.init(activity);

		if ("1".contentEquals("1")) {
			Log.d(TAG, "skip obb check in init");
			return;
		}

		Handler handler = new Handler(activity.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handleObbDelayed(activity);
			}
		}, 2000);
	}

	public String onCallObbStartCheck(Request req) {
		Log.d(TAG, "onCallStartObbCheck");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				handleObbDelayed(mActivity);
			}
		});
		// Returns an empty string at once; the check finishes later on the UI thread.
		return "";
	}

	private void handleObbDelayed(Activity activity) {
		if (!"1".contentEquals("1")) {
			return;
		}

		String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy/nqG+8k8pKdL27cSeDyZZ/ymlAGyMp4EAWQOI2cweqAL5bG5GRe8gv1ywOmKznmQvuPuQaFdlfB06KNaO+YFMe3LcLoqIB9VOIuwKwEuUul6zreWX2fk8QF0aiNym+oECkszX6ACd8PLpI+gwU+LdnleGv4uKM3DDTNkXjZ3ACsryjs50OXhVH9Qfxs1XyhHc0kudJXRBZ4bzl5+NdpXs5VWp+CpdnCHiszoX/19UBUtRpWkmzIJlx0QpjWmUZ/DR7TaHAsfSufxitP0VSAXZVGjG7HVKH2EyJgHm1yk99n57IaugqB4AlqgBM7i/PUUD0P0z1kfOMovTB0t6dRIwIDAQAB";
		// If this returns false, mShouldExitLackRes is set and the not-ready toast is shown.
		boolean inited = ApkExt.getInstance().ensureApkExtResReady(mActivity, mApkExtCallback, true, base64EncodedPublicKey);
		if (!inited) {
			mShouldExitLackRes = true;
			Util.showToast(mActivity, activity.getString(R.string.obb_txt_res_not_ready));
		}
	}

	ApkExt.ApkExtCallback mApkExtCallback = new ApkExt.ApkExtCallback() {

		@Override
		public void onResult(int result, List<String> needUpdateFileList) {
			Log.d(TAG, "ApkExtCallback onResult: code=" + result);

			// Codes 1 and 2 both request an exit, and 0 means prepared; any other code is only
			// logged.
			if(result ==1 || result ==2){ //Exit
				PlatformMgr.callExitResult();
			}
			else if (result == 0) { // Prepared
				if (needUpdateFileList != null) {
					// The app's private data folder is announced once as the extraction directory,
					// before the per-file messages.
					String savePath = "/data/data/" + mActivity.getPackageName() + "/";
					
					PlatformMgr.call("Native", "ObbExtractDir", "Dir=" + savePath);
							
					int total = needUpdateFileList.size();
					int curIndex = 0;
					for (String filename : needUpdateFileList) {
						Log.d(TAG, "ApkExtCallback Update file:" + filename);
						// Finished is 1 only for the last file. With three files, CurIndex runs 0,
						// 1, 2 and Finished runs 0, 0, 1. An empty list sends the directory and no
						// file messages.
						PlatformMgr.call("Native", "ObbExtractFileResult", "Total=" + total + "|CurIndex=" + curIndex + "|Finished=" + (curIndex == (total - 1) ? 1 : 0) + "|FileName=" + filename);	
						curIndex++;
					}
				}
			}

		}

	};
}
