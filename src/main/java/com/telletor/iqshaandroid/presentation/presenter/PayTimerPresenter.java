/*
 * Presenter contract for the pay-timer screen, adding one action that marks the parent as active.
 */
package com.telletor.iqshaandroid.presentation.presenter;

public interface PayTimerPresenter extends BasePresenter {

    void setParentActive();
}
