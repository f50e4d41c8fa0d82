/*
 * A static bridge that the Unity side calls. setActivity must run first, because it stores the
 * game activity and the manifest app id that other code reads. Activity results are forwarded to
 * GGPluginManager so that a running plugin can finish.
 */
package com.ixtefen.sdkunity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zalsabex.sdk.helper.Helper;
import com.zalsabex.sdk.plugin.GGPluginManager;

public class SdkUnity {
	private static final String TAG = "SdkUnity";

	/**
	 * The app id from the manifest's meta-data, read by setActivity.
	 */
	public static String appId;
	private static Activity gameActivity;

	public static void setActivity(Activity activity) {
		gameActivity = activity;
		// Null when the manifest has no app id meta-data.
		appId = Helper.getMetaDataAppId(activity);
	}

	public static Activity getGameActivity() {
		return gameActivity;
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		GGPluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void Log(String message) {
		Log.d(TAG, message);
	}

	public static void LogError(String message) {
		Log.e(TAG, message);
	}
}
