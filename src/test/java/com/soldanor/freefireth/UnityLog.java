package com.soldanor.freefireth;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

// Reads what the Unity stand-in received in this test.
public class UnityLog {

	// The last message sent to method, or null.
	public static String sent(String method) {
		String message = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			if (item.msg.contains("." + method + ": ")) {
				message = item.msg.substring(item.msg.indexOf(": ") + 2);
			}
		}
		return message;
	}
}
