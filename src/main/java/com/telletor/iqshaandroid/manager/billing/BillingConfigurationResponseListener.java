package com.telletor.iqshaandroid.manager.billing;

/**
 * Billing configuration response
 */
public interface BillingConfigurationResponseListener {
    /**
     * Called when billing configuration response is received
     *
     * @param isSuccess   true - if billing configuration response is success, otherwise false
     * @param countryCode country code
     */
    void onBillingConfigurationResponse(boolean isSuccess, String countryCode);
}
