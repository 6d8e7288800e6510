/*
 * Presenters push the timer value here, split into hours and minutes.
 */
package com.telletor.iqshaandroid.presentation.view;

/**
 * Free-limit timer screen.
 */
public interface PayTimerView extends BaseView {
    void setTime(int hours, int minutes);
}
