/*
 * Robolectric tests of the IAP bridge to Unity. Each test starts FFMainActivity, calls IAP's
 * static methods and reads what Unity received through UnityLog.sent, keyed by Unity method name.
 * The payment tests run the real round trip: the payment screen is opened for a result and a
 * result code is fed back to the activity.
 */
package com.ixtefen.sdkunity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.GGErrorCode;
import com.ixtefen.pay.android.data.GGPayment;
import com.soldanor.freefireth.FFMainActivity;
import com.soldanor.freefireth.UnityLog;
import com.zalsabex.sdk.GGLoginSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IAPTest {
	private ShadowActivity activity;

	@Before
	public void start() {
		// setupActivity runs the activity's start-up before each test.
		activity = shadowOf(Robolectric.setupActivity(FFMainActivity.class));
	}

	// Opens the payment screen and closes it with resultCode.
	private GGPayment pay(int resultCode) {
		IAP.SetLocale("en", "US");
		IAP.ProcessPayment(11, 22, "gems", 33L);
		ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
		// Confirms the payment screen was started for a result under IAP's own request code.
		assertEquals(IAP.PAYMENT_REQUEST_ID, screen.requestCode);
		activity.receiveResult(screen.intent, resultCode, null);
		// Reads the GGPayment back from the intent extra so the tests can check each value IAP
		// copied into it.
		return (GGPayment) screen.intent.getSerializableExtra(GGAndroidPaymentPlatform.EXTRA_PAYMENT);
	}

	@Test
	public void closedPaymentScreenReachesUnityAsException() {
		GGPayment payment = pay(Activity.RESULT_CANCELED);
		GGLoginSession session = GGLoginSession.getCurrentSession();
		assertEquals(SdkUnity.appId, payment.appId);
		assertEquals(session.getTokenValue().getOpenId(), payment.buyerId);
		assertEquals(session.getTokenValue().getAuthToken(), payment.token);
		assertEquals(session.getPlatform(), payment.platform);
		assertEquals(11, payment.serverId);
		assertEquals(22, payment.roleId);
		assertEquals("gems", payment.virtualCurrencyName);
		assertEquals(33L, payment.rebateId);
		assertEquals(new Locale("en", "US"), payment.locale);
		assertEquals("The payment was not made", UnityLog.sent("onPaymentProcessed_Exception"));
	}

	@Test
	public void approvedPaymentReachesUnityAsStrings() {
		// The next payment is approved with 120 points, and that value must arrive in Unity as the
		// string "120".
		GGAndroidPaymentPlatform.approveNextPayment(120);
		pay(Activity.RESULT_OK);
		Map<?, ?> sent = new Gson().fromJson(UnityLog.sent("onPaymentProcessed"), Map.class);
		// Every value is compared as a string, so these numbers reach Unity as JSON strings, not
		// JSON numbers.
		assertEquals("0", sent.get("status"));
		assertEquals("120", sent.get("appPoints"));
		assertEquals("gems", sent.get("name"));
		assertEquals("33", sent.get("rebateId"));
	}

	@Test
	public void getRebateOptionsReachesUnity() {
		IAP.GetRebateOptions(11, 22);
		// An empty options array is still written to the JSON.
		assertEquals("{\"result\":0,\"options\":[]}", UnityLog.sent("onGetRebateOptions"));
	}

	@Test
	public void redeemIsRefused() {
		IAP.Redeem(11, 22, 33L);
		// The null response is left out, so only the result code 3 remains.
		assertEquals("{\"result\":" + GGErrorCode.ERROR_IN_PARAMS.getCode() + "}", UnityLog.sent("onRedeemResultObtained"));
	}
}
