package com.kuaiyouxi.gamepad.sdk.shell;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the gamepad shell: it only logs the application's start.
 */
public class ShellGlobal {
	private static final String TAG = "ShellGlobal";

	public static void gameAttachBaseContext(Context base, Application application) {
		Log.d(TAG, "attachBaseContext " + application.getClass().getName());
	}

	public static void gameOnCreate(Application application) {
		Log.d(TAG, "onCreate " + application.getClass().getName());
	}
}
