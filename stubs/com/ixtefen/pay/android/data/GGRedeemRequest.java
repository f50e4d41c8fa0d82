package com.ixtefen.pay.android.data;

/**
 * Part of the billing stand-in: a request to redeem a rebate.
 */
public class GGRedeemRequest {
    public final String token;
    public final int server;
    public final int character;
    public final long rebateId;

    public GGRedeemRequest(String token, int server, int character, long rebateId) {
        this.token = token;
        this.server = server;
        this.character = character;
        this.rebateId = rebateId;
    }
}
