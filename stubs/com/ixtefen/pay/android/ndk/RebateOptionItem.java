package com.ixtefen.pay.android.ndk;

/**
 * Part of the billing stand-in: a rebate on offer, of which it holds none.
 */
public class RebateOptionItem {
}
