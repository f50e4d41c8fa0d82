package com.ixtefen.pay.android.data;

import java.util.UUID;

/**
 * Part of the billing stand-in: the record of a payment that went through.
 */
public class TransactionInfo {
    private final GGPayment payment;
    private final int appPoints;
    private final String transactionId = UUID.randomUUID().toString();

    public TransactionInfo(GGPayment payment, int appPoints) {
        this.payment = payment;
        this.appPoints = appPoints;
    }

    public TransactionStatus getTransactionStatus() {
        return TransactionStatus.CLOSED_WITH_SUCCESS;
    }

    public int getResultCode() {
        return 0;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getName() {
        return payment.virtualCurrencyName;
    }

    public String getIcon() {
        return "";
    }

    public int getAppPoints() {
        return appPoints;
    }

    public long getRebateId() {
        return payment.rebateId;
    }

    public int getRemainingDays() {
        return 0;
    }

    public String getTransactionError() {
        return "";
    }
}
