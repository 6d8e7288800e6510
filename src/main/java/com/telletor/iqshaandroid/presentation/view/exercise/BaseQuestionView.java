package com.telletor.iqshaandroid.presentation.view.exercise;

import android.content.Context;
import android.os.Bundle;

import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;

/**
 * A question shown inside the exercise container. checkAnswer gives 1 for right, 2 for wrong.
 */
public interface BaseQuestionView {
    void show(Context context, Bundle args);

    void close();

    WrongAnswerExplanationView.Answers getUserAnswer();

    WrongAnswerExplanationView.Answers getRightAnswer();

    int checkAnswer();
}
