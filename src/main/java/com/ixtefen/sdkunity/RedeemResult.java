/*
 * The redeem reply for Unity; Gson leaves out a null response.
 */
package com.ixtefen.sdkunity;

import com.ixtefen.pay.android.data.GGRedeemResponse;

public class RedeemResult {
	public int result;
	public GGRedeemResponse response;
}
