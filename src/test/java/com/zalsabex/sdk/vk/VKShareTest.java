/*
 * Checks how a VK share reports failure to Unity. When the VK login ends in an error, the
 * ShareToVkCallback message must carry status -1 and the error code that matches. A share with no
 * item must fail with the parameter error before any login screen opens.
 */
package com.zalsabex.sdk.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixtefen.pay.android.GGErrorCode;
import com.ixtefen.sdkunity.Share;
import com.soldanor.freefireth.FFMainActivity;
import com.soldanor.freefireth.UnityLog;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKError;
import com.zalsabex.sdk.GGPlatform;
import com.zalsabex.sdk.plugin.PluginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// Share.ShareToVKontakte with no VK session.
@RunWith(RobolectricTestRunner.class)
public class VKShareTest {

	@Test
	public void failedLoginReachesUnityWithItsFlag() {
		// Each row pairs a VK error code with the flag Unity should get: a cancel maps to
		// USER_CANCELLED, and an HTTP failure maps to NETWORK_EXCEPTION.
		int[][] cases = {{VKError.VK_CANCELED, GGErrorCode.USER_CANCELLED.getCode()},
				{VKError.VK_REQUEST_HTTP_FAILED, GGErrorCode.NETWORK_EXCEPTION.getCode()}};
		for (int[] c : cases) {
			// A fresh activity for each case, so the next started activity is this case's login
			// screen.
			ShadowActivity activity = shadowOf(Robolectric.setupActivity(FFMainActivity.class));
			Share.ShareToVKontakte("text", "https://example.com", null, 80);
			ShadowActivity.IntentForResult login = activity.getNextStartedActivityForResult();
			assertEquals(VKServiceActivity.class.getName(), login.intent.getComponent().getClassName());
			// The login screen reports its error as VK's service activity does.
			Intent data = new Intent().putExtra("vk_extra_error_id", new VKError(c[0]).registerObject());
			// The result is built as the test's own comment describes, with the error registered
			// under the vk_extra_error_id extra.
			activity.receiveResult(login.intent, Activity.RESULT_CANCELED, data);
			// Runs posted callbacks so the Unity message is logged before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			// sent returns the last matching message, so the second case reads its own result even
			// though the first case's message is still in the log.
			PluginResult result = new Gson().fromJson(UnityLog.sent("ShareToVkCallback"), PluginResult.class);
			assertEquals(-1, result.status);
			assertEquals(c[1], result.flag);
		}
	}

	@Test
	public void missingItemIsRefusedWithoutLogin() {
		FFMainActivity activity = Robolectric.setupActivity(FFMainActivity.class);
		PluginResult[] got = new PluginResult[1];
		// The result is stored in an array slot because a lambda cannot assign a local variable.
		GGPlatform.GGShareToVk(activity, null, result -> got[0] = result);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GGErrorCode.ERROR_IN_PARAMS.getCode(), got[0].flag);
		// A null result shows that no login screen was started.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
