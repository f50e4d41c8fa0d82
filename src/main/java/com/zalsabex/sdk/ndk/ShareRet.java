package com.zalsabex.sdk.ndk;

/**
 * Outcome of a link shared to the messenger: a GGErrorCode and the message id or error.
 */
public class ShareRet {
    public int errorCode;
    public String message;
}
