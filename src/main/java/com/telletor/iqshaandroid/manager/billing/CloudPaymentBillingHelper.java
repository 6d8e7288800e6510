/*
 * The constructor creates a CloudPaymentWrapper, and purchase passes the activity and
 * CloudPaymentData straight to its payment method.
 */
package com.telletor.iqshaandroid.manager.billing;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * Cloud Payments  billing helper
 */
public class CloudPaymentBillingHelper {

    private CloudPaymentWrapper billingClient;


    public CloudPaymentBillingHelper(FragmentActivity context) {
        billingClient = new CloudPaymentWrapper();
    }

    public void purchase(AppCompatActivity activity, CloudPaymentData postData) {
        billingClient.payment(activity, postData);
    }

}
