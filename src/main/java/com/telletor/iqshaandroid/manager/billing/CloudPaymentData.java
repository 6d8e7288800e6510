/*
 * Holds the product, children map, user id and email for a purchase. Fields are set only in the
 * constructor and read through getters.
 */
package com.telletor.iqshaandroid.manager.billing;

import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;

import java.util.Map;

public class CloudPaymentData {
    private PaymentPresenter.InAppProduct product;
    /**
     * Stores a reference to the caller's map; it is not copied, so changes the caller makes later
     * show through getChildren.
     */
    private Map<String, Integer> children;
    private String userId;
    private String userEmail;

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Integer> getChildren() {
        return children;
    }

    public PaymentPresenter.InAppProduct getProduct() {
        return product;
    }

    public CloudPaymentData(PaymentPresenter.InAppProduct _product, Map<String, Integer> _children, String _userId,String _email){
        product = _product;
        children = _children;
        userId = _userId;
        userEmail = _email;
    }

}
