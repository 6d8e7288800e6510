/*
 * Stand-in for the card payment service (the CloudPayments SDK), which cannot be had here. It opens
 * no payment form and answers unpaid: the payment screen gets the result for request code 827456
 * at once, as when the payer backs out, with no successful transaction in it.
 */
package com.telletor.iqshaandroid.manager.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telletor.iqshaandroid.CONST;

public class CloudPaymentWrapper {

    /**
     * The result goes to the activity's fragments, as BaseViewActivity passes results on.
     */
    public void payment(AppCompatActivity activity, CloudPaymentData data) {
        Intent result = new Intent();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(CONST.REQUEST_CODE_CLOUD_PAYMENT, Activity.RESULT_CANCELED, result);
            }
        });
    }
}
