package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: it prints and logs each message sent to a game object.
 */
public class UnityPlayer {
	public static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + ": " + message;
		System.out.println(line);
		Log.i(TAG, line);
	}
}
