/*
 * Lists exercise sections for an age chosen in a spinner. onAction builds a SectionAdapter for the
 * current mode and asks the presenter to load the ages. fillFilter fills the spinner and selects
 * the given index. Each selection runs onFilterChanged, which disables the spinner and calls the
 * presenter's filterChanged until showSections or an alert arrives. "See more" on a section opens
 * the age-and-section screen with the selected age, the section and the mode. In show mode, a
 * tapped exercise is kept in mExercise for showExercise. In debug mode, a long press opens a
 * question-selection dialog.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.AgeFilterAdapter;
import com.telletor.iqshaandroid.adapter.SectionAdapter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearsPresenter;
import com.telletor.iqshaandroid.presentation.view.exercise.ExercisesByYearsView;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationView;
import com.telletor.iqshaandroid.ui.dialogs.ExercisesSelectDebugQuestionDialog;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.utilites.AudioManager;

import java.util.List;

public class ExercisesByYearsFragment extends BaseFragment<ExercisesByYearsPresenter> implements ExercisesByYearsView, SectionAdapter.OnSeeSectionClickListener, AbstractRecyclerAdapter.OnItemClickListener<Exercise>, AbstractRecyclerAdapter.OnLongItemClickListener<Exercise> {

    @BindView(R.id.filter)
    AppCompatSpinner vFilter;
    @BindView(R.id.list)
    RecyclerView vSections;
    @BindView(R.id.progress)
    View vProgress;

    private static final int CONFIRMATION_RESULT_CODE = 201;

    private SectionAdapter mAdapter;

    /**
     * This is set when an exercise is tapped in show mode and read by showExercise; it stays null
     * until the first tap.
     */
    private volatile Exercise mExercise;
    /**
     * showLoading sets this and only showUserFriendlyAlert clears it; hideLoading leaves it
     * unchanged.
     */
    private boolean loading = false;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        Log.d("_ex_by_year", "in onAction");
        mAdapter = new SectionAdapter(this, this, getMode());
        // The long-press listener is attached only in debug mode, so onLongItemClick is reachable
        // only there.
        if (IQsha.di().repo().isDebugMode()) {
            mAdapter.setExerciseOnLongItemClickListener(this);
        }
        vSections.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        vSections.setAdapter(mAdapter);
        pr().loadFilter();
        // The title is set here only in download mode.
        if (getMode() == CONST.MODE_DOWNLOAD) {
            setTitle(R.string.by_year);
        }
    }

    @Override
    public void fillFilter(List<Age> filter, int itemNumberForSelection) {
        if (vFilter != null && filter != null) {
            AgeFilterAdapter adapter = new AgeFilterAdapter(getContext(), filter.toArray(new Age[filter.size()]), true);
            vFilter.setAdapter(adapter);
            // itemNumberForSelection indexes into filter. Selecting it can fire the item-selected
            // listener, which starts onFilterChanged and a section load.
            vFilter.setSelection(itemNumberForSelection);
            vFilter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Age getSelectedFilter() {
        return (Age) vFilter.getSelectedItem();
    }

    void onFilterChanged() {
        mAdapter.clear();
        vFilter.setEnabled(false);
        showLoading(0);
        pr().filterChanged();
    }

    @Override
    public void showSections(List<Section> sections) {
        // The clear runs outside the try. Any exception from enabling or adding is ignored, and
        // hideLoading still runs afterwards.
        mAdapter.clear();
        try {
            vFilter.setEnabled(true);
            mAdapter.addAll(sections);
        } catch (Exception ignored) {
        }
        hideLoading();
        Log.d("_loading_", "in showSections");

    }

    @Override
    public void showPayment() {
        ViewFactory.create(17).show(getContext());
    }

    @Override
    public void showExercise() {
        Bundle args = new Bundle();
        args.putInt("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        args.putInt("FLAGS", -15);
        args.putString("TYPE", "EXERCISE");
        // This sends mExercise as last set by onItemClick.
        args.putParcelable("EXERCISE", mExercise);
        ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW).show(getContext(), args);
    }

    @Override
    public void onSectionClickMore(Section section) {
        AudioManager.playClick(getContext(), R.raw.click);
        Bundle args = new Bundle();
        // The next screen uses this age both for its title and for its getAge.
        args.putParcelable("AGE", getSelectedFilter());
        args.putParcelable("SECTION", section);
        // Forwarding the mode keeps the same tap or download behaviour on the next screen.
        args.putInt(CONST.MODE, getMode());
        ViewFactory.create(ViewFactory.EXERCISES_BY_YEAR_AND_SECTION_VIEW).show(getContext(), args);
    }

    @Override
    public void onItemClick(Exercise item) {
        AudioManager.playClick(getContext(), R.raw.click);
        // Only show mode records the exercise and notifies the presenter; other modes just play
        // the click.
        if (getMode() == CONST.MODE_SHOW) {
            mExercise = item;
            pr().onItemClicked();
        }
    }

    @Override
    public boolean onLongItemClick(Exercise item) {
        ExercisesSelectDebugQuestionDialog dialog = new ExercisesSelectDebugQuestionDialog();
        Bundle args = new Bundle();
        args.putParcelable(ExercisesSelectDebugQuestionDialog.EXERCISE, item);
        dialog.setArguments(args);
        // This needs an attached activity. Returning true marks the long press as consumed, so no
        // normal click follows.
        dialog.show(getActivity().getFragmentManager(), null);
        return true;
    }

    public void showLoading(int loadingType) {
        vProgress.setVisibility(View.VISIBLE);
        loading = true;
    }

    public void hideLoading() {
        if (getActivity() != null && isAdded()) {
            vProgress.setVisibility(View.GONE);
        }
    }

    private int getMode() {
        // When the caller set no mode, this falls back to CONST.MODE_SHOW.
        return getArgument(CONST.MODE, CONST.MODE_SHOW);
    }

    @Override
    public void showUserFriendlyAlert(int screen, String title, String msg) {
        Log.d("_loading_", "in presenter filterchanged() exception: " + title);
        // An alert shows once per loading cycle. For example, showLoading sets loading to true and
        // the first alert shows and clears it. A second alert before the next showLoading is
        // dropped and leaves the spinner state unchanged.
        if (loading) {
            loading = false;
            vFilter.setEnabled(true);
            hideLoading();
            super.showUserFriendlyAlert(screen, title, msg);
        }
    }

    @Override
    public void showNotConfirmed(String email) {
        Bundle args = new Bundle();
        args.putString(ConfirmationView.USER_EMAIL, email);
        // The confirmation screen opens from the activity, with CONFIRMATION_RESULT_CODE as the
        // request code.
        ViewFactory.create(ViewFactory.CONFIRMATION_VIEW).show(getActivity(), args, CONFIRMATION_RESULT_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercises_by_years;
    }
}
