package com.ixtefen.pay.android.data;

/**
 * Part of the billing stand-in. Statuses below CLOSED_WITH_ERROR count as success.
 */
public enum TransactionStatus {
    CLOSED_WITH_SUCCESS(0),
    CLOSED_WITH_ERROR(1);

    private final int value;

    TransactionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
