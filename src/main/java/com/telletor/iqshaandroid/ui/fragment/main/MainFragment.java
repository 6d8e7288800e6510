/*
 * Home screen with two horizontal lists, one of exercises and one of trainings. The presenter
 * fills them through showExercises and showTrainings. Item clicks play a sound and go to the
 * presenter. The presenter answers by calling back showExercise, showTraining,
 * showTrainingQuestStep, showPayment or showAcrossHoursToUnlock. Those callbacks do not receive
 * the item; they read the adapter's selected item instead. A training opened with request code
 * 1111 makes the presenter reload the trainings when the screen returns.
 */
package com.telletor.iqshaandroid.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.IQContentHorizontalListAdapter;
import com.telletor.iqshaandroid.presentation.presenter.main.MainPresenter;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationView;
import com.telletor.iqshaandroid.presentation.view.main.MainView;
import com.telletor.iqshaandroid.ui.custom.IQContentHorizontalListView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.training.Training;
import com.telletor.utilites.AudioManager;

import java.util.List;

public class MainFragment extends BaseFragment<MainPresenter> implements MainView {

    /**
     * Request code for the confirmation screen. onActivityResult only reacts to 1111, so a result
     * with this code is handled by super alone.
     */
    private static final int CONFIRMATION_RESULT_CODE = 200;

    /**
     * The adapters belong to the fragment, not to its views, so they keep their items when the
     * views are rebuilt; onAction attaches them again each time.
     */
    private final IQContentHorizontalListAdapter<Exercise> mExerciseAdapter = new IQContentHorizontalListAdapter<>();
    private final IQContentHorizontalListAdapter<Training> mTrainingAdapter = new IQContentHorizontalListAdapter<>();

    @BindView(R.id.exercises)
    IQContentHorizontalListView vExercise;

    @BindView(R.id.training)
    IQContentHorizontalListView vTraining;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vExercise.setAdapter(mExerciseAdapter);
        vTraining.setAdapter(mTrainingAdapter);

        // The "see all" buttons open the full lists directly, without going through the presenter.
        vExercise.setSeeAllClickListener(view -> {
            AudioManager.playClick(getContext(), R.raw.click);
            ViewFactory.create(ViewFactory.EXERCISES_BY_YEARS_VIEW).show(getContext());
        });

        vTraining.setSeeAllClickListener(view -> {
            AudioManager.playClick(getContext(), R.raw.click);
            ViewFactory.create(ViewFactory.TRAINING_VIEW).show(getContext());
        });

        mExerciseAdapter.setItemClickListener(exercise -> {
            AudioManager.playClick(getContext(), R.raw.click);
            // The clicked exercise is not passed on; showExercise later reads it back through
            // getSelectedItem.
            pr().onExerciseItemClicked();
        });

        mTrainingAdapter.setItemClickListener(training -> {
            AudioManager.playClick(getContext(), R.raw.click);
            // Three cases. A training that is neither downloaded nor locked only shows an alert,
            // worded by whether it was already executed. For example, downloaded=false,
            // locked=false, executed=true gives training_executed. A locked training goes to the
            // presenter whether or not it is downloaded. Only a training that is downloaded and
            // unlocked is opened.
            if (!training.isDownloaded() && !training.isLocked()) {
                if (!training.isExecuted()) {
                    showAlert(R.string.training_didnt_dowloaded);
                } else {
                    showAlert(R.string.training_executed);
                }
            } else if (training.isLocked()) {
                pr().onLockedTrainingClicked();
            } else {
                pr().onTrainingItemClicked();
            }
        });

    }

    @Override
    public void showExercises(List<Exercise> exercises) {
        // Clearing first makes each call replace the list instead of appending to it.
        mExerciseAdapter.clear();
        mExerciseAdapter.addAll(exercises);
    }

    @Override
    public void showTrainings(List<Training> trainings) {
        mTrainingAdapter.clear();
        mTrainingAdapter.addAll(trainings);
    }

    @Override
    public void showExercise() {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAGS", -15);
        bundle.putString("TYPE", "EXERCISE");
        // The TYPE value names the key under which the item is stored, here "EXERCISE".
        bundle.putParcelable("EXERCISE", mExerciseAdapter.getSelectedItem());
        ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW).show(getContext(), bundle);
    }

    @Override
    public void showTraining() {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAGS", -15);
        bundle.putString("TYPE", "TRAINING");
        bundle.putParcelable("TRAINING", mTrainingAdapter.getSelectedItem());
        // Request code 1111 is the one onActivityResult checks, so the trainings are reloaded when
        // this screen returns.
        ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW).show(getContext(), bundle, 1111);
    }

    @Override
    public void showTrainingQuestStep(QuestStep questStep) {
        Bundle bundle = new Bundle();
        bundle.putInt("FLAGS", -15);
        bundle.putString("TYPE", "TRAINING");
        bundle.putParcelable("TRAINING", mTrainingAdapter.getSelectedItem());
        bundle.putParcelable("QUEST_STEP", questStep);
        // No request code is given here, so returning from the quest step does not reload the
        // trainings.
        ViewFactory.create(ViewFactory.TRAINING_QUEST_STEP).show(getContext(), bundle);
    }

    @Override
    public void showNotConfirmed(String email) {
        Bundle bundle = new Bundle();
        bundle.putString(ConfirmationView.USER_EMAIL, email);
        // This screen is shown from the activity rather than from the fragment's context, together
        // with the confirmation request code.
        ViewFactory.create(ViewFactory.CONFIRMATION_VIEW).show(getActivity(), bundle, CONFIRMATION_RESULT_CODE);
    }

    @Override
    public void showPayment() {
        ViewFactory.create(17).show(getContext());
    }

    @Override
    public Training getLockedTraining() {
        // Returns whatever training is selected in the adapter. This holds the locked item only
        // while the last click was on that training.
        return mTrainingAdapter.getSelectedItem();
    }

    @Override
    public void showAcrossHoursToUnlock(int hoursToUnlock) {
        // getQuantityString picks the plural form that fits hoursToUnlock and substitutes the
        // number into it; for 1 it uses the singular form with "1".
        showAlert(getString(R.string.training_will_be_available_across_s,
                getResources().getQuantityString(R.plurals.hours, hoursToUnlock, hoursToUnlock)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is left to super.
        if (requestCode == 1111){
            pr().loadTrainings();
        }
    }
}
