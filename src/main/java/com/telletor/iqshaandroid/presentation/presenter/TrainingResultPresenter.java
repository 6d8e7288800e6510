/*
 * Presenter contract for the training-result screen; all work happens in the inherited onCreate.
 */
package com.telletor.iqshaandroid.presentation.presenter;

public interface TrainingResultPresenter extends BasePresenter {

}
