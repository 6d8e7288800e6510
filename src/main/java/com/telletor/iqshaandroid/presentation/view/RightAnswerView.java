/*
 * The presenter reads the screen's type and can pass along a new medal.
 */
package com.telletor.iqshaandroid.presentation.view;

/**
 * Right-answer screen.
 */
public interface RightAnswerView extends BaseView {
    String getType();

    void showNewMedal(String medal);
}
