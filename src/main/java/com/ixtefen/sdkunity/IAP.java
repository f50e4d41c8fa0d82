/*
 * Bridges the payment platform to Unity. Static entry points start rebate queries, rebate
 * redemptions and payments with the game activity and the current login session, and each
 * asynchronous callback packs its result and sends it to Unity under a fixed message name.
 * IAPLocale is the only state shared between calls: SetLocale writes it and ProcessPayment reads
 * it, so SetLocale must run before a payment for its locale to apply.
 */
package com.ixtefen.sdkunity;

import com.zalsabex.sdk.GGLoginSession;
import com.ixtefen.pay.android.GGAndroidPaymentPlatform;
import com.ixtefen.pay.android.GGPayResponseCallback;
import com.ixtefen.pay.android.data.GGPayment;
import com.ixtefen.pay.android.data.GGRedeemRequest;
import com.ixtefen.pay.android.data.GGRedeemResponse;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;
import com.ixtefen.pay.android.ndk.RebateOptionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class IAP {
	
	/**
	 * Passed as the request id on every processPayment call made by ProcessPayment.
	 */
	public static final int PAYMENT_REQUEST_ID = 4658;
	/**
	 * Stays null until SetLocale runs; while null, ProcessPayment leaves the builder's locale
	 * unset.
	 */
	public static Locale IAPLocale;

	// forwards the payment outcome to Unity
	public static GGPayResponseCallback PayResponseCallback = new GGPayResponseCallback() {
		@Override
		public void onPaymentProcessed(TransactionStatus transactionStatus,
				Exception ex, TransactionInfo transactionInfo) {
			// Statuses whose value is at or above CLOSED_WITH_ERROR count as failures and send
			// only the exception message; any lower value sends the full transaction detail map.
			if(transactionStatus.getValue() >= TransactionStatus.CLOSED_WITH_ERROR.getValue()) {
				ex.printStackTrace();
				UnityMessgae.getInstance().sendToUnity("onPaymentProcessed_Exception", ex.getMessage());
			} else {
				// Numeric fields become strings by concatenation, so errorCode 0 is sent as "0"
				// and a null object field becomes "null". Fields put directly, such as
				// transactionId, stay null when the getter returns null.
				HashMap<String, String> ret = new HashMap<String, String>();
				ret.put("status", "" + transactionStatus.getValue());
				ret.put("transactionStatus", "" + transactionInfo.getTransactionStatus().getValue());
				ret.put("resultCode", "" + transactionInfo.getResultCode());
				ret.put("errorCode", "" + transactionInfo.getErrorCode());
				ret.put("transactionId", transactionInfo.getTransactionId());
				ret.put("name", transactionInfo.getName());
				ret.put("icon", transactionInfo.getIcon());
				ret.put("appPoints", "" + transactionInfo.getAppPoints());
				ret.put("rebateId", "" + transactionInfo.getRebateId());
				ret.put("remainingDays", "" + transactionInfo.getRemainingDays());
				ret.put("transactionError", "" + transactionInfo.getTransactionError());
				UnityMessgae.getInstance().sendToUnity("onPaymentProcessed", ret);
			}
		}
	};

	static public void SetLocale(String langCode, String countryCode) {
		IAPLocale = new Locale(langCode, countryCode);
	}
	
	/*====== Rebates USING GGAndroidPaymentPlatform ======*/
	static public void GetRebateOptions(int serverId, int characterId) {
		GGAndroidPaymentPlatform.GGGetRebateOptions(SdkUnity.getGameActivity(), serverId, characterId, 
				new GGAndroidPaymentPlatform.GGGetRebateOptionsCallback() {
			
			@Override
			public void onGetRebateOptions(int resultCode, List<RebateOptionItem> options) {
				// A null options list is sent as null options; otherwise the list is copied into
				// an array of exactly its size.
				GetRebateOptionsResult ret = new GetRebateOptionsResult();
				ret.result = resultCode;
				ret.options = null;
				if(options != null) {
					ret.options = new RebateOptionItem[options.size()];
					options.toArray(ret.options);
				}
				UnityMessgae.getInstance().sendToUnity("onGetRebateOptions", ret);
			}
		});
	}
	
	static public void Redeem(int server, int character, long rebateId) {
		// Needs a current login session, because the auth token is read from it when the request
		// is built.
		GGRedeemRequest request = new GGRedeemRequest(GGLoginSession.getCurrentSession().getTokenValue().getAuthToken(),server, character, rebateId);
		GGAndroidPaymentPlatform.GGRedeem(SdkUnity.getGameActivity(), request,
				new GGAndroidPaymentPlatform.GGOnRedeemCallback() {
					@Override
					public void onRedeemResultObtained(int resultCode, GGRedeemResponse response) {
						RedeemResult ret = new RedeemResult();
						ret.result = resultCode;
						ret.response = response;
						UnityMessgae.getInstance().sendToUnity("onRedeemResultObtained", ret);
					}
				});
	}
	
	/**
	 * The buyer id, token and platform all come from the current login session, and productId is
	 * passed as the virtual currency name.
	 */
	static public void ProcessPayment(int server, int character, String productId, long rebateId) {
		GGPayment.GGPaymentBuilder builder = new GGPayment.GGPaymentBuilder();
		builder.setAppId(SdkUnity.appId)
		.setBuyerId(GGLoginSession.getCurrentSession().getTokenValue().getOpenId())
		.setToken(GGLoginSession.getCurrentSession().getTokenValue().getAuthToken())
		.setServerId(server)
		.setRoleId(character)
		.setPlatform(GGLoginSession.getCurrentSession().getPlatform())
		.setVirtualCurrencyName(productId)
		.setRebateId(rebateId);
		// The locale is applied only after SetLocale has been called at least once.
		if(IAPLocale != null) {
			builder.setLocale(IAPLocale);
		}
		GGAndroidPaymentPlatform.processPayment(SdkUnity.getGameActivity(), builder.build(), PayResponseCallback, PAYMENT_REQUEST_ID);
	}

}
