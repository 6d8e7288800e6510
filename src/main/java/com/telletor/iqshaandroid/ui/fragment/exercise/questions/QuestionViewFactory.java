/*
 * Chooses which question screen to create from a question's view type and, for NORMAL questions,
 * its answer type. Radio-button and checkbox answers share the selection screen. Text-field,
 * drag-and-drop, drop-down and puzzle questions each get their own type. Any combination without a
 * match gets a placeholder that does nothing, so callers always receive a non-null view.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions;

import android.content.Context;
import android.os.Bundle;

import com.telletor.iqshaandroid.presentation.view.exercise.BaseQuestionView;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.types.DragAndDropQuestion;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.types.DropdownAnswerQuestion;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.types.EnterAnswerQuestion;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.types.PuzzleQuestion;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.types.SelectionQuestion;
import com.telletor.repository.repositories.remote.entity.exercise.question.AnswerType;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;

/**
 * Creates the view for a question's type
 */
public class QuestionViewFactory {

    private QuestionViewFactory() {
    }

    /**
     * The inner breaks leave only the answer-type switch, and the break after its block ends the
     * NORMAL case. A NORMAL question with an unmatched answer type leaves the result null, which
     * the fallback below then covers.
     */
    public static BaseQuestionView create(Question question) {
        BaseQuestionView baseQuestionView = null;
        switch (question.getViewType()) {
            case Question.VIEW_TYPE_NORMAL: {
                switch (question.getAnswerType().getType()) {
                    case AnswerType.TYPE_RADIO_BUTTON:
                    case AnswerType.TYPE_CHECKBOX:
                        baseQuestionView = new SelectionQuestion();
                        break;
                    case AnswerType.TYPE_TEXT_FIELD:
                        baseQuestionView = new EnterAnswerQuestion();
                        break;
                    case AnswerType.TYPE_DRAG_AND_DROP:
                        baseQuestionView = new DragAndDropQuestion();
                        break;
                }
            }
            break;
            case Question.VIEW_TYPE_DROP_DOWN:
                baseQuestionView = new DropdownAnswerQuestion();
                break;
            case Question.VIEW_TYPE_PUZZLE:
                baseQuestionView = new PuzzleQuestion();
                break;
            default:
        }

        // The placeholder's show and close do nothing, both answer getters return null, and
        // checkAnswer returns -1, so callers must handle null answers.
        if (baseQuestionView == null) {
            baseQuestionView = new BaseQuestionView() {
                @Override
                public void show(Context context, Bundle args) {

                }

                @Override
                public void close() {

                }

                @Override
                public WrongAnswerExplanationView.Answers getUserAnswer() {
                    return null;
                }

                @Override
                public WrongAnswerExplanationView.Answers getRightAnswer() {
                    return null;
                }

                @Override
                public int checkAnswer() {
                    return -1;
                }
            };
        }

        return baseQuestionView;
    }


}
