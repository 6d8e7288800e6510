/*
 * The presenter drives the session after onAction has set up the views, calling back into the show
 * methods below. The activity holds two pieces of shared state. mQuestionView is replaced by each
 * nextQuestion call, and both check() and the wrong-answer screen read their answers from it.
 * mDebugText is set by showDebugInformation and forwarded on. Every follow-up screen gets the same
 * base extras from arguments(). Most are started with a request code so that onActivityResult can
 * route the outcome.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.AdvertFeedbackManager;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseContainerPresenter;
import com.telletor.iqshaandroid.presentation.view.exercise.BaseQuestionView;
import com.telletor.iqshaandroid.presentation.view.exercise.ExerciseContainerView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.exercise.questions.QuestionViewFactory;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.question.Explanation;
import com.telletor.repository.repositories.remote.entity.exercise.question.Instruction;
import com.telletor.repository.repositories.remote.entity.exercise.question.Question;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;

/**
 * Runs an exercise, a training or one debug question (extra TYPE). Each question is shown in
 * type_container; the check button asks it for the answer and the presenter picks the next
 * screen. Introduction, answer and result screens report back through onActivityResult: OK goes
 * on, CANCELED ends the session.
 */
public class ExerciseContainerActivity extends BaseViewActivity<ExerciseContainerPresenter> implements ExerciseContainerView {
    /**
     * onActivityResult tells the six request codes apart, so each value must stay distinct from
     * the other five.
     */
    private static final int REQUEST_INTRODUCTION = 22;
    private static final int REQUEST_RIGHT_ANSWER = 19;
    private static final int REQUEST_WRONG_ANSWER = 20;
    private static final int REQUEST_TRAINING_RESULT = 36;
    // The presenter passes these to showExerciseResultView: after the last question of the pass,
    // and when the child asks for the results in the middle.
    private static final int REQUEST_RESULT_END = 3522;
    private static final int REQUEST_RESULT_ASKED = 6533;

    private ImageView vProfile;
    private View vVoice;
    private TextView vDebug;

    /**
     * This field is null until the presenter's first nextQuestion call, and check() ignores taps
     * while it is null.
     */
    private BaseQuestionView mQuestionView;
    /**
     * Stays null until showDebugInformation runs; only then does the wrong-answer screen get a
     * DEBUG_PATH extra.
     */
    private String mDebugText;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise_container;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        killInUnderground();
        // Senders put 1 (portrait in both ActivityInfo and Configuration) for a portrait session.
        if (hasArgument("ORIENTATION")) {
            // Any value other than 1 locks the screen to landscape. Without the extra, the
            // requested orientation is left unchanged.
            setRequestedOrientation((int) getArgument("ORIENTATION") == 1
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        vProfile = findViewById(R.id.profile);
        vVoice = findViewById(R.id.voice);
        vDebug = findViewById(R.id.debug);
        // The voice button leaves the playback choice to the presenter, which answers through
        // playVoice.
        vVoice.setOnClickListener(v -> pr().voice());
        findViewById(R.id.check).setOnClickListener(v -> check());
        findViewById(R.id.result).setOnClickListener(v -> {
            AudioManager.playClick(this, R.raw.click);
            pr().result();
        });
        findViewById(R.id.feedback).setOnClickListener(v -> {
            AudioManager.playClick(this, R.raw.click);
            pr().feedback();
        });
        findViewById(R.id.close).setOnClickListener(v -> {
            AudioManager.playClick(this, R.raw.click);
            close();
        });
        // The presenter starts last because its callbacks use the fields set above. For example,
        // setProfile uses vProfile and hideVoiceIcon uses vVoice.
        pr().onAction(savedInstanceState);
    }

    private void check() {
        AudioManager.playClick(this, R.raw.click);
        // A tap before the first question only plays the click.
        if (mQuestionView == null) return;
        // 1 right, 2 wrong; any other value (an unknown question type) is not an answer.
        switch (mQuestionView.checkAnswer()) {
            case 1:
                pr().right();
                break;
            case 2:
                pr().wrong();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that any base handling of the result happens before this class
        // reacts to it.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INTRODUCTION:
                // OK from the introduction shows the question it was introducing. Any other result
                // ends the session.
                if (resultCode == RESULT_OK) pr().currentQuestion();
                else close();
                break;
            case REQUEST_RIGHT_ANSWER:
                // A right answer may have brought the medal that asks for a review; then it goes
                // on like a wrong answer.
                if (resultCode == RESULT_OK && AdvertFeedbackManager.getInstance().isShowAdvertise()) {
                    AdvertFeedbackManager.getInstance().showAdvertFeedback(this);
                }
            // This case is reached directly or by fall-through from the right-answer case, which
            // has no break. Both answer screens share the rule: RESULT_OK goes to the next
            // question, and any other result ends the session.
            case REQUEST_WRONG_ANSWER:
                if (resultCode == RESULT_OK) pr().next();
                else close();
                break;
            case REQUEST_RESULT_ASKED:
                // OK from results asked in the middle of a pass leaves the current question in
                // place, so nothing needs to be called.
                if (resultCode != RESULT_OK) close();
                break;
            case REQUEST_RESULT_END:
                // After the last question of the pass, the session ends whatever the result screen
                // returned.
                close();
                break;
            case REQUEST_TRAINING_RESULT:
                // This is called for every result code, before the training result is handed on
                // and the screen closes.
                pr().removeComletedTrainingResources();
                // The caller gets the training result screen's answer, QUEST_STEP included.
                setResult(resultCode, data);
                close();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback started for this activity, such as a question voice, so it does not go on
        // after the screen is gone.
        AudioManager.stop(this);
        super.onDestroy();
    }

    /**
     * Builds the base extras for every follow-up screen. For example, arguments(10, answers, 3)
     * gives QUESTION 10, ANSWERS and AVAILABLE 3. arguments(10, answers, -1) gives the same bundle
     * without AVAILABLE.
     */
    private Bundle arguments(int questions, ArrayList<Integer> answers, int available) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAGS", -15);
        bundle.putString("TYPE", getType());
        // Under this key the value is the number of questions in the pass, unlike the Question
        // parcelable that nextQuestion puts under the same key.
        bundle.putInt("QUESTION", questions);
        bundle.putIntegerArrayList("ANSWERS", answers);
        // -1 is an unlimited child: no free-question strip then.
        if (available != -1) {
            bundle.putInt("AVAILABLE", available);
        }
        return bundle;
    }

    @Override
    public void setProfile(String avatarUrl) {
        // Picasso loads the avatar asynchronously into vProfile.
        Picasso.with(this).load(avatarUrl).into(vProfile);
    }

    @Override
    public String getType() {
        return getArgument("TYPE");
    }

    @Override
    public Exercise getExercise() {
        return getArgument("EXERCISE");
    }

    @Override
    public Training getTraining() {
        return getArgument("TRAINING");
    }

    @Override
    public int getQuestion() {
        return getArgument("QUESTION");
    }

    @Override
    public void hasNoQuestions() {
        // The alert's button closes the session, since there is nothing to run.
        showAlert(R.string.exercise_has_no_questions, (dialog, which) -> close());
    }

    @Override
    public void hideVoiceIcon(boolean hide) {
        // INVISIBLE keeps the icon's space, so the header layout does not shift when the voice is
        // hidden.
        vVoice.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void playVoice(String voiceUrl) {
        AudioManager.play(this, voiceUrl, this);
    }

    @Override
    public void nextQuestion(Question question) {
        findViewById(R.id.arrow_down).setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putParcelable("QUESTION", question);
        // The factory picks the view for this question's kind. From here on, check() and
        // showAnswerWrongView read this view.
        mQuestionView = QuestionViewFactory.create(question);
        mQuestionView.show(this, bundle);
    }

    @Override
    public void showIntroductionView(int questions, ArrayList<Integer> answers, Instruction instruction) {
        // -1 keeps AVAILABLE out of the introduction's extras, so that screen gets no
        // free-question count.
        Bundle bundle = arguments(questions, answers, -1);
        bundle.putParcelable("INSTRUCTION", instruction);
        ViewFactory.create(ViewFactory.INTRODUCTION_VIEW).show(this, bundle, REQUEST_INTRODUCTION);
    }

    @Override
    public void showAnswerRightView(int questions, ArrayList<Integer> answers, int available) {
        ViewFactory.create(ViewFactory.RIGHT_ANSWER_VIEW).show(this, arguments(questions, answers, available), REQUEST_RIGHT_ANSWER);
    }

    @Override
    public void showAnswerWrongView(int questions, ArrayList<Integer> answers, Explanation explanation, int available) {
        Bundle bundle = arguments(questions, answers, available);
        // Both answers are read from the question still on screen, so this must run before the
        // next nextQuestion call replaces mQuestionView.
        bundle.putParcelable("RIGHT_ANSWER", mQuestionView.getRightAnswer());
        bundle.putParcelable("USER_ANSWER", mQuestionView.getUserAnswer());
        bundle.putParcelable("EXPLANATION", explanation);
        if (mDebugText != null) {
            bundle.putString("DEBUG_PATH", mDebugText);
        }
        ViewFactory.create(ViewFactory.WRONG_ANSWER_VIEW).show(this, bundle, REQUEST_WRONG_ANSWER);
    }

    @Override
    public void showExerciseResultView(int questions, ArrayList<Integer> answers, int requestCode, int available) {
        // The presenter chooses the request code, so the same result screen can end the session or
        // let it go on.
        ViewFactory.create(ViewFactory.EXERCISE_RESULT_VIEW).show(this, arguments(questions, answers, available), requestCode);
    }

    @Override
    public void showTrainingResultView(int questions, ArrayList<Integer> answers, int available) {
        ViewFactory.create(ViewFactory.TRAINING_RESULT_VIEW).show(this, arguments(questions, answers, available), REQUEST_TRAINING_RESULT);
    }

    @Override
    public void showPayment() {
        // The free limit is reached: the session cannot go on.
        ViewFactory.create(17).show(this);
        // Closing right after starting the payment screen means that leaving payment does not
        // return to this session.
        close();
    }

    @Override
    public void showDebugInformation(String text) {
        // Kept for showAnswerWrongView, which forwards it as DEBUG_PATH.
        mDebugText = text;
        vDebug.setText(text);
        vDebug.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFeedBackView(int questionId, String childId) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAGS", -15);
        bundle.putInt("QUESTION_ID", questionId);
        bundle.putString("CHILD_ID", childId);
        // This screen is started without a request code, so its outcome is not handled here and
        // the session stays open behind it.
        ViewFactory.create(ViewFactory.EXERCISE_FEEDBACK_VIEW).show(this, bundle);
    }
}
