/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
 * Only the members the app calls; see BillingClient for how it answers (unpaid).
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
