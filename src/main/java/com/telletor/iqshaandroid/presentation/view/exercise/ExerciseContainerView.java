/*
 * Contract that the container presenter drives. It reads the session inputs through the getters
 * and feeds each question with nextQuestion. It then opens the introduction, answer, result,
 * payment or feedback screen. The show methods pass on the pass length and the answers so far, so
 * the follow-up screen can draw the progress dots.
 */
package com.telletor.iqshaandroid.presentation.view.exercise;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Explanation;
import com.telletor.repository.repositories.remote.entity.exercise.question.Instruction;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;

import java.util.ArrayList;

/**
 * Runs an exercise, a training or one debug question. getType gives "EXERCISE", "TRAINING" or "QUESTION".
 */
public interface ExerciseContainerView extends BaseDialogView {
    void setProfile(String avatarUrl);

    String getType();

    Exercise getExercise();

    Training getTraining();

    int getQuestion();

    void hasNoQuestions();

    void hideVoiceIcon(boolean hide);

    void playVoice(String voiceUrl);

    void nextQuestion(Question question);

    void showIntroductionView(int questions, ArrayList<Integer> answers, Instruction instruction);

    /**
     * An available of -1 means no limit; the activity then leaves the free-question extra out of
     * the screen's arguments.
     */
    void showAnswerRightView(int questions, ArrayList<Integer> answers, int available);

    void showAnswerWrongView(int questions, ArrayList<Integer> answers, Explanation explanation, int available);

    /**
     * The activity starts the result screen with this request code and reacts to its answer by
     * that code. REQUEST_RESULT_END always ends the session; REQUEST_RESULT_ASKED ends it only
     * when the result is not OK.
     */
    void showExerciseResultView(int questions, ArrayList<Integer> answers, int requestCode, int available);

    void showTrainingResultView(int questions, ArrayList<Integer> answers, int available);

    void showPayment();

    void showDebugInformation(String text);

    void showFeedBackView(int questionId, String childId);
}
