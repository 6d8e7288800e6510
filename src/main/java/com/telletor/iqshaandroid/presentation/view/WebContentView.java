package com.telletor.iqshaandroid.presentation.view;

/**
 * Web page screen; it has no presenter.
 */
public interface WebContentView extends BaseView {
}
