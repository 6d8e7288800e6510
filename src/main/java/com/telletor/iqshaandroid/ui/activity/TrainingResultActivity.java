/*
 * Shows the outcome of a training round. It counts the right answers and fills the answer
 * indicator and the optional availability bar from the launch arguments. It then waits for
 * showStep or showEmpty to reveal either a quest step or an empty message. A received step is kept
 * in mStep and plays a new-step sound followed by its own voice, and ok returns it in the result.
 * Both ok and close stop audio before closing.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.TrainingResultPresenter;
import com.telletor.iqshaandroid.presentation.view.TrainingResultView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;
import java.util.List;

public class TrainingResultActivity extends BaseViewActivity<TrainingResultPresenter> implements TrainingResultView {

    @BindView(R.id.answer_indicator)
    ExerciseAnswerIndicatorView vAnswerIndicatorView;
    @BindView(R.id.right)
    TextView vRight;
    @BindView(R.id.available)
    ExerciseAvailableView vExerciseAvailableView;
    @BindView(R.id.available_title)
    TextView vAvailable;
    @BindView(R.id.step_progress)
    View vProgress;
    @BindView(R.id.step_container)
    View vStepContainer;
    @BindView(R.id.step)
    ImageView vStep;
    @BindView(R.id.text)
    TextView vText;
    @BindView(R.id.voice)
    View vVoice;
    @BindView(R.id.empty_text)
    View vEmptyText;

    /**
     * Null until showStep runs; ok sends it back as the "QUEST_STEP" extra only when it has been
     * set.
     */
    private QuestStep mStep;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_result;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        killInUnderground();
        int question = getArgument("QUESTION");
        List<Integer> answers = getArgument("ANSWERS");
        List<Integer> indicatorItems = new ArrayList<>();
        int dummy = 0;
        int rights = 0;
        // Counts the answers equal to 1 and pads the indicator to QUESTION entries. For QUESTION 4
        // and ANSWERS [1, 0, 1], rights is 2 and the items are [1, 0, 1, 0].
        for (int i = 0; i < question; i++) {
            if (i < answers.size()) {
                if (answers.get(i) == 1)
                    rights++;
                indicatorItems.add(answers.get(i));

            } else indicatorItems.add(dummy);
        }
        vRight.setText(getString(R.string.right_answer_d_from_d, rights, question));
        vAnswerIndicatorView.setItems(indicatorItems);

        if (hasArgument("AVAILABLE")) {
            int available = getArgument("AVAILABLE");
            vAvailable.setText(getString(R.string.available_questions_d_from_d, available, question));
            List<Integer> availableItems = new ArrayList<>();
            for (int i = 0; i < question; i++) {
                // Marks the first (question minus available) slots with 1 and the rest with 0.
                // QUESTION 4 and AVAILABLE 1 give a threshold of 2 and the list [1, 1, 1, 0].
                if (i > question - available - 1)
                    availableItems.add(dummy);
                else availableItems.add(1);
            }
            vExerciseAvailableView.setAvailable(availableItems);
        } else {
            vAvailable.setVisibility(View.GONE);
            vExerciseAvailableView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.voice)
    void voice() {
        // Plays the voice of the step stored by showStep.
        AudioManager.play(this, mStep.getVoice().getOgg(), this);
    }

    @OnClick(R.id.ok)
    void ok() {
        AudioManager.playClick(this, R.raw.click);
        // Without a step, the caller gets RESULT_OK and no data.
        if (this.mStep == null)
            setResult(RESULT_OK);
        else {
            Intent intent = new Intent();
            intent.putExtra("QUEST_STEP", mStep);
            setResult(RESULT_OK, intent);
        }
        // Stops any step voice that is still playing before the screen closes.
        AudioManager.stop(this);
        super.close();
    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        AudioManager.playClick(this, R.raw.click);
        setResult(RESULT_CANCELED);
        AudioManager.stop(this);
        super.close();
    }

    @Override
    public void showStep(QuestStep step) {
        vProgress.setVisibility(View.GONE);
        // The step is stored before the empty-image check, so ok still returns a step that has no
        // image; in that case the container, text and voice button stay as they were.
        mStep = step;
        if (step.getStepImage().isEmpty()) {
            return;
        }
        vStepContainer.setVisibility(View.VISIBLE);
        Picasso.with(this)
                .load(step.getStepImage())
                .into(vStep);
        vText.setText(step.getText());
        if (step.getVoice() != null)
            vVoice.setVisibility(View.VISIBLE);

        // The new-step sound plays first, and the step voice is started only from its completion
        // callback.
        AudioManager.playVoiceWithCompletion(this, R.raw.quest_new_step, new AudioManager.ICallback() {
            @Override
            public void onComplete(Context context) {
                // A step may come without a voice track
                if (mStep.getVoice() != null)
                    AudioManager.play(context, mStep.getVoice().getOgg(), context);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showEmpty() {
        // Both showStep and showEmpty hide the progress view, so either call ends the loading
        // state.
        vProgress.setVisibility(View.GONE);
        vEmptyText.setVisibility(View.VISIBLE);
    }

}
