/*
 * Shows one quest step taken from the QUEST_STEP argument: its large image is loaded into the view
 * and its presentation voice is played. Closing plays a click and opens the exercise container for
 * the TRAINING argument with request code 1111. It then closes this screen with RESULT_CANCELED.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.award.TrainingQuestStepPresenter;
import com.telletor.iqshaandroid.presentation.view.award.TrainingQuestStepView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.utilites.AudioManager;

public class TrainingQuestStepActivity extends BaseViewActivity<TrainingQuestStepPresenter> implements TrainingQuestStepView {

    @BindView(R.id.image)
    ImageView vImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_training_quest_step;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        QuestStep questStep = getArgument("QUEST_STEP");
        // A null QUEST_STEP argument fails here, outside both try blocks.
        String url = questStep.getStepLargeImage();
        // The image load and the voice have separate try blocks, so the voice still plays if
        // starting the image load throws.
        try {
            Picasso.with(this)
                    .load(url)
                    .into(vImage);
        } catch (Exception ignored) {

        }
        try {
            AudioManager.play(this, questStep.getPresentation_voice().getOgg(), this);
        } catch (Exception ignored) {

        }
    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        AudioManager.playClick(this, R.raw.click);

        Bundle bundle = new Bundle();
        // The bundle carries the fixed FLAGS value, the "TRAINING" type and the training itself to
        // the exercise container.
        bundle.putInt("FLAGS", -15);
        bundle.putString("TYPE", "TRAINING");
        bundle.putParcelable("TRAINING", getTraining());
        // The exercise container is started before setResult and super.close, so it launches from
        // this activity before the activity finishes.
        ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW)
                .show(this, bundle, 1111);
        setResult(RESULT_CANCELED);
        super.close();
    }

    @Override
    public Training getTraining() {
        // Returns the training passed under "TRAINING"; close forwards it unchanged.
        return getArgument("TRAINING");
    }


}
