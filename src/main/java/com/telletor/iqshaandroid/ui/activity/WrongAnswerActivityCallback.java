/*
 * Lets the wrong-answer fragments switch the activity between answer views.
 */
package com.telletor.iqshaandroid.ui.activity;

public interface WrongAnswerActivityCallback {
    void right_button_clicked();
    void your_button_сlicked();
}
