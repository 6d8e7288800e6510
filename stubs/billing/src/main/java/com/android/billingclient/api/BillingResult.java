/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
 * Only the members the app calls; see BillingClient for how it answers (unpaid).
 */
package com.android.billingclient.api;

public final class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
