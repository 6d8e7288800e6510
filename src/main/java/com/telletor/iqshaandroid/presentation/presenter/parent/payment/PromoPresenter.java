/*
 * Presenter contract for the promo screen, adding one activate action to the base presenter.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.payment;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface PromoPresenter extends BasePresenter {

    void activate();

}
