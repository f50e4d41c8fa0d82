/*
 * Holds the outcome codes used across the SDK. Each constant pairs the int placed in results with
 * a readable message, and GGPlugin.publishResult looks that message up by code.
 */
package com.ixtefen.pay.android;

public enum GGErrorCode {
    SUCCESS(0, "Success"),
    UNKNOWN_ERROR(1, "Unknown error"),
    NETWORK_EXCEPTION(2, "Network error"),
    ERROR_IN_PARAMS(3, "Error in parameters"),
    USER_CANCELLED(4, "Cancelled by the user");

    private final int code;
    private final String stringValue;

    GGErrorCode(int code, String stringValue) {
        this.code = code;
        this.stringValue = stringValue;
    }

    public int getCode() {
        return code;
    }

    public String getStringValue() {
        return stringValue;
    }
}
