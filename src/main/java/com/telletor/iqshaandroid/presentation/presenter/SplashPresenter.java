/*
 * Presenter contract for the splash screen; routing happens in onCreate, so no methods are added.
 */
package com.telletor.iqshaandroid.presentation.presenter;

public interface SplashPresenter extends BasePresenter {

}
