package com.ixtefen.sdkunity;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

/**
 * Sends SDK results to the Unity object that listens for them.
 */
public class UnityMessgae {
	public static final String UNITY_OBJECT = "SdkUnity";
	private static final UnityMessgae instance = new UnityMessgae();
	private final Gson gson = new Gson();

	public static UnityMessgae getInstance() {
		return instance;
	}

	// A String goes as it is, anything else as JSON.
	public void sendToUnity(String method, Object data) {
		String message = data instanceof String ? (String) data : gson.toJson(data);
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, message);
	}
}
