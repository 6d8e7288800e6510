/*
 * Presenter that sends the view's coupon code and selected children to the repository and reports
 * the outcome to the view.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.payment;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.payment.PromoView;

public class PromoPresenterImpl extends BasePresenterImpl<PromoView> implements PromoPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void activate() {
        // The coupon value that is emitted is ignored; an error message is shown to the user as it
        // is.
        unsuscriber(repo().activateCoupon(view().getCode(), view().getChildren())
                .subscribe(coupon -> view().success(),
                        e -> view().showAlert(e.getMessage())
                ));
    }
}
