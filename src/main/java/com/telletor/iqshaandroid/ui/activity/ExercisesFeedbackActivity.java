/*
 * The user fills a subject and a message on the form. ExerciseFeedbackPresenter sends them after
 * reading the form and the ids through the getters, and drives the loading indicator and the two
 * closing alerts. Each alert's button closes the screen.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telletor.iqshaandroid.BuildConfig;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExerciseFeedbackPresenter;
import com.telletor.iqshaandroid.presentation.view.exercise.ExercisesFeedbackView;
import com.telletor.utilites.AudioManager;

/**
 * Feedback form on one question (extras QUESTION_ID, an int, and CHILD_ID). An empty subject is
 * sent as the placeholder.
 */
public class ExercisesFeedbackActivity extends BaseViewActivity<ExerciseFeedbackPresenter> implements ExercisesFeedbackView {
    private EditText vSubject;
    private EditText vMessage;
    private View vProgress;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercises_feedback;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vSubject = findViewById(R.id.subject);
        vMessage = findViewById(R.id.message);
        vProgress = findViewById(R.id.progress);
        // The placeholder is only a hint, so getSubject still returns an empty string until the
        // user types.
        vSubject.setHint(getSubjectPlaceholder());
        findViewById(R.id.send).setOnClickListener(v -> {
            AudioManager.playClick(this, R.raw.click);
            // Sending is left to the presenter, which reads the subject and message through the
            // getters below.
            pr().send();
        });
        findViewById(R.id.close).setOnClickListener(v -> {
            AudioManager.playClick(this, R.raw.click);
            close();
        });
    }

    @Override
    public String getChildId() {
        return getArgument("CHILD_ID");
    }

    @Override
    public String getQuestionId() {
        // QUESTION_ID arrives as an int extra, as showFeedBackView in the container puts it, and
        // is returned as text; 42 becomes "42".
        return String.valueOf((int) getArgument("QUESTION_ID"));
    }

    @Override
    public String getSubjectPlaceholder() {
        return getString(R.string.feedback_subject_placeholder);
    }

    @Override
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public String getMessage() {
        // The text is returned as typed, with no trimming; it is empty if nothing was entered.
        return vMessage.getText().toString();
    }

    @Override
    public String getSubject() {
        return vSubject.getText().toString();
    }

    @Override
    public void showLoading() {
        vProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        vProgress.setVisibility(View.GONE);
    }

    @Override
    public void closeFeedbackSuccess() {
        // The alert's button closes the form; success and failure differ only in the message
        // shown.
        showAlert(R.string.feedback_sent, (dialog, which) -> close());
    }

    @Override
    public void closeFeedbackFail() {
        showAlert(R.string.feedback_not_sent, (dialog, which) -> close());
    }
}
