/*
 * Stand-in for the card payment service's result (the CloudPayments SDK, a Kotlin library that
 * cannot be had here). It reads the result intent; a transaction counts as paid only when the
 * intent says so, which the wrapper stand-in never does.
 */
package com.telletor.iqshaandroid.manager.billing;

import android.content.Intent;

public class CloudPaymentResult {
    public static final String TRANSACTION_SUCCESS = "TRANSACTION_SUCCESS";
    public static final String PURCHASE_TOKEN = "PURCHASE_TOKEN";

    /**
     * Read from Java as CloudPaymentResult.Companion.fromIntent(intent), like a Kotlin companion.
     */
    public static final Companion Companion = new Companion();

    private final boolean mTransactionSuccess;
    private final String mPurchaseToken;

    private CloudPaymentResult(boolean transactionSuccess, String purchaseToken) {
        mTransactionSuccess = transactionSuccess;
        mPurchaseToken = purchaseToken;
    }

    public boolean isTransactionSuccess() {
        return mTransactionSuccess;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static final class Companion {
        private Companion() {
        }

        public CloudPaymentResult fromIntent(Intent intent) {
            return new CloudPaymentResult(intent.getBooleanExtra(TRANSACTION_SUCCESS, false), intent.getStringExtra(PURCHASE_TOKEN));
        }
    }
}
