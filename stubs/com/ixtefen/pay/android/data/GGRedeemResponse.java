package com.ixtefen.pay.android.data;

/**
 * Part of the billing stand-in: the answer to a redeem, which it never grants.
 */
public class GGRedeemResponse {
}
