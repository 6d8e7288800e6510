/*
 * Lists trainings and shows an image for the current quest. The presenter fills the list through
 * showTrainings and supplies the quest through showCurrentQuest. Picasso loads the quest image
 * while a progress bar is visible. The progress bar is hidden on success, on load error, or when
 * the presenter reports an error through showUserFriendlyAlert. Training clicks go to the
 * presenter, which calls back showTraining, showPayment or showAcrossHoursToUnlock. Those
 * callbacks read the adapter's selected item. Returning from a training opened with request code
 * 1111 reloads the list.
 */
package com.telletor.iqshaandroid.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.IQContentHorizontalListAdapter;
import com.telletor.iqshaandroid.presentation.presenter.main.TrainingPresenter;
import com.telletor.iqshaandroid.presentation.view.main.TrainingView;
import com.telletor.iqshaandroid.ui.custom.IQContentHorizontalListView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.utilites.AudioManager;

import java.util.List;

public class TrainingFragment extends BaseFragment<TrainingPresenter> implements TrainingView {

    @BindView(R.id.training)
    IQContentHorizontalListView vTraining;

    @BindView(R.id.quest)
    ImageView vQuest;

    @BindView(R.id.quest_progress)
    ProgressBar vQuestProgress;

    /**
     * Kept on the fragment so its items survive view rebuilds; onAction attaches it to the list
     * view again.
     */
    private IQContentHorizontalListAdapter<Training> mTrainingAdapter = new IQContentHorizontalListAdapter<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_training;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vTraining.setAdapter(mTrainingAdapter);
        mTrainingAdapter.setItemClickListener(training -> {
            AudioManager.playClick(getContext(), R.raw.click);
            // A training that is neither downloaded nor locked shows one alert with no check for
            // execution. A locked training goes to the presenter. Only a training that is
            // downloaded and unlocked is opened.
            if (!training.isDownloaded() && !training.isLocked()) {
                showAlert(R.string.training_didnt_dowloaded);
            } else if (training.isLocked()) {
                pr().onLockedTrainingClicked();
            } else {
                pr().onTrainingItemClicked();
            }
        });
    }

    @Override
    public void showTrainings(List<Training> trainings) {
        mTrainingAdapter.clear();
        mTrainingAdapter.addAll(trainings);
    }

    @Override
    public void showCurrentQuest(QuestStep quest) {
        // An empty image path returns here and leaves the quest view and the progress bar as they
        // are.
        if (quest.getStepLargeImage().isEmpty()){
            return;
        }
        Picasso.with(getContext()).load(quest.getStepLargeImage()).into(vQuest, new Callback() {
            @Override
            public void onSuccess() {
                // The load can finish after unbind() has nulled the views, so the null check
                // avoids touching a destroyed layout.
                if (vQuestProgress != null){
                    vQuestProgress.setVisibility(View.GONE);
                    // The quest becomes clickable only after its image loads; after a load error
                    // it gets no click listener.
                    vQuest.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("QUEST", quest);
                        ViewFactory.create(ViewFactory.QUESTS_DETAILS_VIEW).show(getContext(), bundle);
                    });
                }
            }

            @Override
            public void onError() {
                if (vQuestProgress != null){
                    vQuestProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showTraining() {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAGS", -15);
        bundle.putString("TYPE", "TRAINING");
        bundle.putParcelable("TRAINING", mTrainingAdapter.getSelectedItem());
        // Request code 1111 matches the check in onActivityResult, which reloads the trainings
        // afterwards.
        ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW).show(getContext(), bundle, 1111);
    }

    @Override
    public void showPayment() {
        ViewFactory.create(17).show(getContext());
    }

    @Override
    public Training getLockedTraining() {
        return mTrainingAdapter.getSelectedItem();
    }

    @Override
    public void showAcrossHoursToUnlock(int hoursToUnlock) {
        showAlert(getString(R.string.training_will_be_available_across_s,
                getResources().getQuantityString(R.plurals.hours, hoursToUnlock, hoursToUnlock)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111){
            pr().loadTrainings();
        }
    }

    @Override
    public void showUserFriendlyAlert(int code, String message, String problem) {
        // An error from the presenter also ends the wait for the quest, so the spinner is hidden.
        // The null check covers errors that arrive after unbind().
        if (vQuestProgress != null) {
            vQuestProgress.setVisibility(View.GONE);
        }
        super.showUserFriendlyAlert(code, message, problem);
    }
}
