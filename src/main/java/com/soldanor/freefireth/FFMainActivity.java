/*
 * Unity activity that wires the FFAPI bridge and the SDKs at startup and routes system callbacks
 * onward. Activity results go to the payment platform or to SdkUnity by request code. Permission
 * results are sent to Unity as JSON, and the data URI of the launching or any later intent is
 * stored in FFAPI.OpenedByUrl.
 */
package com.soldanor.freefireth;

import android.content.Intent;
import android.os.Bundle;

import com.zalsabex.sdk.helper.Helper;
import com.zalsabex.sdk.ndk.GGMobileGamePlatform;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.sdkunity.IAP;
import com.ixtefen.sdkunity.SdkUnity;
import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class FFMainActivity extends UnityPlayerActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Most FFAPI helpers depend on this static reference.
		FFAPI.MainActivity = this;
		SdkUnity.setActivity(this);
		FFAPI.MetaDataGarenaAppId = Helper.getMetaDataAppId(this);
		GGMobileGamePlatform.initialize(this);
		// Covers a cold start; onNewIntent covers links opened while the activity already runs.
		handleIntent(this.getIntent());
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Payment results go only to the payment platform; super.onActivityResult is not
			// called for them.
			case IAP.PAYMENT_REQUEST_ID:
				GGAndroidPaymentPlatform.onActivityResult(data);
				break;
			default:
				SdkUnity.onActivityResult(this, requestCode, resultCode, data);
				super.onActivityResult(requestCode,resultCode,data);
				break;
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@android.support.annotation.NonNull String[] permissions,
			@android.support.annotation.NonNull int[] grantResults) {
		
		// E.g. permissions [CAMERA] with grantResults [0] give Results {CAMERA: 0}, which Gson
		// serializes together with RequestCode.
		RequestPermissionResult rpr = new RequestPermissionResult();
		rpr.RequestCode = requestCode;
		for(int i = 0; i < permissions.length; ++i) {
			rpr.Results.put(permissions[i], grantResults[i]);
		}
		Gson gson = new Gson();
		String jsonString = gson.toJson(rpr);
		// The method name must match the receiving Unity script's method exactly, spelled as
		// written here.
		UnityPlayer.UnitySendMessage(FFAPI.UnitySendMessageGameObjectName, "onRequestPeermissionsResult", jsonString);
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Intents without data leave the previous OpenedByUrl in place.
	 */
	private void handleIntent(Intent intent){
		if(intent != null && intent.getData() != null){
			FFAPI.OpenedByUrl = intent.getData().toString();
		}
	}
}
