package com.telletor.iqshaandroid.manager.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * In app product details listener interface
 */
public interface BillingProductsResponseListener {
    /**
     * Called when billing products response is received
     *
     * @param isSuccess      - if billing products response is success
     * @param productDetails - list of product details if response is success
     */
    void onProductDetailsResponse(boolean isSuccess, List<ProductDetails> productDetails);
}
