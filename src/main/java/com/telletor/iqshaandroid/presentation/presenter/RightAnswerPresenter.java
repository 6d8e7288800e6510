/*
 * Presenter contract for the right-answer screen; it adds nothing to the base lifecycle methods.
 */
package com.telletor.iqshaandroid.presentation.presenter;

public interface RightAnswerPresenter extends BasePresenter {


}
