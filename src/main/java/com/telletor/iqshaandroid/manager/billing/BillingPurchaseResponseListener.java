/*
 * Receives BillingHelper results: a success with the children map, price payload and purchase
 * token; a failure with a response code and message; or the setup result.
 */
package com.telletor.iqshaandroid.manager.billing;

import com.android.billingclient.api.BillingResult;

import java.util.Map;

public interface BillingPurchaseResponseListener {
    void onPurchaseResultSuccess(Map<String, Integer> children, BillingHelper.PricePayload priceStr, String purchaseToken);
    void onPurchaseResultFail(int billingResponseCode, String message);
    void onBillingSetupFinished(BillingResult billingResult);
}
