/*
 * Screen contract for purchasing. The presenter reads the Activity, the Application, the price
 * list and the chosen purchase from it. It reports totals, children, success, cancellation and
 * several kinds of error back to it. Its price list uses PaymentPresenter.Price, so this view type
 * depends on the presenter type.
 */
package com.telletor.iqshaandroid.presentation.view.parent.payment;

import android.app.Activity;
import android.app.Application;

import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;
import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

public interface PaymentView extends BaseView {

    void startPayment();

    void updatePrices();

    /**
     * The amount is a double, with its currency passed as a separate string.
     */
    void setTotalAmount(double amount, String currency);

    void setTotalDiscount(double discount);

    void purchaseError(String message);

    void purchaseUnknownError();

    void paymentSuccess();

    void paymentCanceled();

    void internetConnectionError();

    Activity getActivity();

    Application getApplication();

    List<PaymentPresenter.Price> getPrices();

    void choosePaymentSystem(String url);

    void showChildren(List<Child> children);

    String getPurchase();

    void billingIsNotAvailable();
}
