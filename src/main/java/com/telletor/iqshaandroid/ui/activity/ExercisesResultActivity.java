/*
 * Shows the summary after an exercise. It reads the question count and the list of answer codes
 * from the launch arguments, counts the correct answers and fills an indicator with one entry per
 * question. When an "AVAILABLE" argument is present, a second indicator and its label show how
 * many questions remain; otherwise both are hidden. The OK and close buttons both play a click and
 * close the screen, but they set RESULT_OK and RESULT_CANCELED respectively, so the caller can
 * tell which was pressed.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.view.AnswerResultView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAnswerIndicatorView;
import com.telletor.iqshaandroid.ui.custom.ExerciseAvailableView;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;
import java.util.List;

public class ExercisesResultActivity extends BaseViewActivity implements AnswerResultView {
    @BindView(R.id.answer_indicator)
    ExerciseAnswerIndicatorView vAnswerIndicatorView;
    @BindView(R.id.available)
    ExerciseAvailableView vExerciseAvailableView;
    @BindView(R.id.right)
    TextView vRight;
    @BindView(R.id.available_title)
    TextView vAvailable;
    @BindView(R.id.image)
    ImageView vImage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercises_result;
    }

    @Override
    protected void doInject() {

    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        killInUnderground();

        int length = (int) getArgument("QUESTION");
        List<Integer> answers = (List<Integer>) getArgument("ANSWERS");

        // The label first shows the unanswered count: with length 10 and 4 answers it reads 6 from
        // 10. If "AVAILABLE" is given, this text is replaced below.
        vAvailable.setText(getString(R.string.available_questions_d_from_d, length - answers.size(), length));

        List<Integer> extendedAnswers = new ArrayList<>();
        int countRight = 0;
        // Zero fills the slots of questions that have no entry in the answers list.
        Integer nullElement = 0;

        // Pads the answers out to the question count. With length 5 and answers [1,0,1],
        // extendedAnswers becomes [1,0,1,0,0] and countRight is 2. Entries past length are
        // ignored.
        for (int i = 0; i < length; i++) {
            if (i < answers.size()) {
                // Only the code 1 counts as right. The Integer is unboxed against the int literal,
                // so the values are compared, not the references.
                if (answers.get(i) == 1) {
                    countRight++;
                }

                extendedAnswers.add(answers.get(i));
            } else {
                extendedAnswers.add(nullElement);
            }
        }

        vRight.setText(getString(R.string.right_answer_d_from_d, countRight, length));
        vAnswerIndicatorView.setItems(extendedAnswers);

        if (hasArgument("AVAILABLE")) {
            int available = (int) getArgument("AVAILABLE");

            vAvailable.setText(getString(R.string.available_questions_d_from_d, available, length));

            List<Integer> items = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                // The last `available` slots get 0 and the earlier ones get 1. With length 5 and
                // available 2 the threshold is 2, so indexes 3 and 4 are 0, giving [1,1,1,0,0].
                if (i > (length - available - 1)) {
                    items.add(nullElement);
                } else {
                    items.add(1);
                }
            }

            vExerciseAvailableView.setAvailable(items);
        } else {
            vAvailable.setVisibility(View.GONE);
            vExerciseAvailableView.setVisibility(View.GONE);
        }

        vImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.resuilt_img));
    }

    @OnClick(R.id.ok)
    void ok() {
        AudioManager.playClick(this, R.raw.click);

        // The result code must be set before closing so that it reaches the caller.
        setResult(RESULT_OK);
        super.close();
    }

    @Override
    @OnClick(R.id.close)
    public void close() {
        AudioManager.playClick(this, R.raw.click);

        setResult(RESULT_CANCELED);
        super.close();
    }
}
