package com.ixtefen.pay.android;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.pay.android.data.GGPayment;
import com.ixtefen.pay.android.data.GGRedeemRequest;
import com.ixtefen.pay.android.data.GGRedeemResponse;
import com.ixtefen.pay.android.data.TransactionInfo;
import com.ixtefen.pay.android.data.TransactionStatus;
import com.ixtefen.pay.android.ndk.RebateOptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing service. It answers unpaid: the payment screen it opens takes no
 * payment, no rebate is held and every redeem is refused. Only a test's own call to
 * approveNextPayment makes the next payment succeed.
 */
public class GGAndroidPaymentPlatform {
    public static final String ACTION_PAY = "com.ixtefen.pay.android.PAY";
    public static final String EXTRA_PAYMENT = "payment";

    public interface GGGetRebateOptionsCallback {
        void onGetRebateOptions(int resultCode, List<RebateOptionItem> options);
    }

    public interface GGOnRedeemCallback {
        void onRedeemResultObtained(int resultCode, GGRedeemResponse response);
    }

    private static GGPayment pendingPayment;
    private static GGPayResponseCallback pendingCallback;
    private static Integer approvedAppPoints;

    public static void GGGetRebateOptions(Activity activity, int serverId, int roleId,
        GGGetRebateOptionsCallback callback) {
        callback.onGetRebateOptions(GGErrorCode.SUCCESS.getCode(), new ArrayList<RebateOptionItem>());
    }

    public static void GGRedeem(Activity activity, GGRedeemRequest request, GGOnRedeemCallback callback) {
        callback.onRedeemResultObtained(GGErrorCode.ERROR_IN_PARAMS.getCode(), null);
    }

    /**
     * Opens the payment screen for requestCode; its result comes back through onActivityResult.
     */
    public static void processPayment(Activity activity, GGPayment payment, GGPayResponseCallback callback,
        int requestCode) {
        pendingPayment = payment;
        pendingCallback = callback;
        activity.startActivityForResult(new Intent(ACTION_PAY).putExtra(EXTRA_PAYMENT, payment), requestCode);
    }

    public static void onActivityResult(Intent data) {
        GGPayResponseCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        if (approvedAppPoints == null) {
            callback.onPaymentProcessed(TransactionStatus.CLOSED_WITH_ERROR,
                new Exception("The payment was not made"), null);
        } else {
            TransactionInfo info = new TransactionInfo(pendingPayment, approvedAppPoints);
            approvedAppPoints = null;
            callback.onPaymentProcessed(TransactionStatus.CLOSED_WITH_SUCCESS, null, info);
        }
    }

    // For tests only: the next payment succeeds and brings this many points.
    public static void approveNextPayment(int appPoints) {
        approvedAppPoints = appPoints;
    }
}
