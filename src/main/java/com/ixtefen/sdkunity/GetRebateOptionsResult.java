/*
 * Gson serializes this rebate-options reply to JSON for Unity.
 */
package com.ixtefen.sdkunity;

import com.ixtefen.pay.android.ndk.RebateOptionItem;

public class GetRebateOptionsResult {
	public int result;
	public RebateOptionItem[] options;
}
