package com.ixtefen.pay.android;

import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;

/**
 * Part of the billing stand-in: hears the outcome of processPayment.
 */
public interface GGPayResponseCallback {
    void onPaymentProcessed(TransactionStatus transactionStatus, Exception ex, TransactionInfo transactionInfo);
}
