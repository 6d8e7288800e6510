/*
 * Shows the result of one answered question. It fills an answer indicator from the passed answers
 * and, when given, shows how many questions are still available. It plays a random positive
 * animation with matching text and sound. The next and close buttons return RESULT_OK or
 * RESULT_CANCELED to the caller. The QUESTION, ANSWERS, optional AVAILABLE and TYPE values come
 * from the launch bundle through getArgument, and showNewMedal from the view interface opens the
 * award dialog over this screen.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.RightAnswerPresenter;
import com.telletor.iqshaandroid.presentation.view.RightAnswerView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;
import com.telletor.iqshaandroid.ui.dialogs.AwardDialog;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.repository.repositories.bundle.AnimationBundle;
import com.telletor.utilites.AnimationManager;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;
import java.util.List;

public class RightAnswerActivity extends BaseViewActivity<RightAnswerPresenter> implements RightAnswerView {

    @BindView(R.id.answer_indicator)
    ExerciseAnswerIndicatorView vAnswerIndicatorView;
    @BindView(R.id.available)
    ExerciseAvailableView vExerciseAvailableView;
    @BindView(R.id.available_title)
    TextView vAvailable;
    @BindView(R.id.animation)
    ImageView vAnimation;
    @BindView(R.id.text)
    TextView vText;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_right_answer;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        killInUnderground();
        int question = getArgument("QUESTION");
        List<Integer> answers = getArgument("ANSWERS");
        // Pads the indicator to one entry per question, filling answers beyond the list with 0 and
        // dropping any extra answers past QUESTION. For QUESTION 5 and ANSWERS [1, 0, 1] the items
        // become [1, 0, 1, 0, 0].
        List<Integer> indicatorItems = new ArrayList<>();
        int dummy = 0;
        for (int i = 0; i < question; i++) {
            if (i < answers.size()) {
                indicatorItems.add(answers.get(i));
            } else indicatorItems.add(dummy);
        }
        this.vAnswerIndicatorView.setItems(indicatorItems);
        if (hasArgument("AVAILABLE")) {
            int available = getArgument("AVAILABLE");
            this.vAvailable.setText(getString(R.string.available_questions_d_from_d, available, question));
            List<Integer> availableItems = new ArrayList<>();
            // Puts 1 in the first (question minus available) slots and 0 in the rest. For QUESTION
            // 5 and AVAILABLE 2 the threshold is 2, so slots 3 and 4 get 0 and the list is [1, 1,
            // 1, 0, 0]; AVAILABLE 0 gives all 1s.
            for (int i = 0; i < question; i++) {
                if (i > question - available - 1)
                    availableItems.add(dummy);
                else availableItems.add(1);
            }
            vExerciseAvailableView.setAvailable(availableItems);
        } else {
            vAvailable.setVisibility(View.GONE);
            vExerciseAvailableView.setVisibility(View.GONE);
        }
        // The array is read by position: index 0 names the animation, index 1 is the sound
        // resource, index 2 is an optional second resource or null, and index 3 is the string
        // resource for the text.
        Object[] data = AnimationBundle.getRandomPositive();
        vText.setText(getString((int) data[3]));
        try{
            AnimationDrawable animationDrawable = AnimationManager.loadAnimation(this, data[0].toString());
            this.vAnimation.setImageDrawable(animationDrawable);
            animationDrawable.start();
        } catch (Exception e){

        }
        // With no second resource only the main sound plays; otherwise both resources go to the
        // four-argument play.
        if(data[2] == null) {
            Log.d("_audio_", "play sound on action right answer");
            AudioManager.play(this, this, (int) data[1]);
        } else {
            Log.d("_audio_", "play sound and background on action right answer");
            AudioManager.play(this, this, (int) data[1], (int) data[2]);
        }
    }

    @OnClick(R.id.next)
    void next() {
        AudioManager.playClick(this, R.raw.click);
        // setResult has to run before super.close for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        super.close();
    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        AudioManager.playClick(this, R.raw.click);
        setResult(RESULT_CANCELED);
        super.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Не прерываем звук
    }

    @Override
    public String getType() {
        return getArgument("TYPE");
    }

    @Override
    public void showNewMedal(String medal) {
        Bundle bundle = new Bundle();
        // The medal string reaches the award dialog under AwardDialog.AWARD.
        bundle.putString(AwardDialog.AWARD, medal);
        AudioManager.play(this, R.raw.got_medal, false, null);
        ViewFactory.create(ViewFactory.AWARD_DIALOG_VIEW).show(this, bundle);
    }
}
