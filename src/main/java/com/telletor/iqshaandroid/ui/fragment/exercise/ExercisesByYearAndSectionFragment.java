/*
 * Shows the exercises for one age and one section in a vertical list, with a section spinner above
 * it; the age and starting section arrive as the "AGE" and "SECTION" fragment arguments.
 * fillFilter fills the spinner, and showExercises fills the list. Each spinner selection clears
 * the list, disables the spinner and calls the presenter's filterChanged. Either showExercises or
 * showUserFriendlyAlert turns the spinner back on. In show mode a tap asks the presenter to open
 * the exercise, and showExercise sends the adapter's selected item; in other modes the adapter
 * callback stores the exercise for getExerciseForDownload and calls download.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.ExerciseVerticalAdapter;
import com.telletor.iqshaandroid.adapter.TopicFilterAdapter;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenter;
import com.telletor.iqshaandroid.presentation.view.exercise.ExercisesByYearAndSectionView;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;
import com.telletor.utilites.AudioManager;

import java.util.List;

public class ExercisesByYearAndSectionFragment extends BaseFragment<ExercisesByYearAndSectionPresenter> implements ExercisesByYearAndSectionView, AbstractRecyclerAdapter.OnItemClickListener<Exercise> {

    @BindView(R.id.filter)
    AppCompatSpinner vFilter;
    @BindView(R.id.list)
    RecyclerView vExercises;
    @BindView(R.id.progress)
    View vProgress;

    private static final int CONFIRMATION_RESULT_CODE = 202;

    private ExerciseVerticalAdapter mAdapter;

    private Exercise mExerciseForDownload;

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        showLoading(0);
        // The AGE argument is cast and dereferenced here, so a caller must always supply it;
        // ExercisesByYearsFragment.onSectionClickMore does.
        setTitle(((Age) getArgument("AGE")).getName());
        vExercises.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Mode 1 opens exercises on click; other modes offer them for download
        if (getMode() == CONST.MODE_SHOW) {
            mAdapter = new ExerciseVerticalAdapter(this);
        } else {
            // Only which == 1 starts a download, and the exercise is stored before the presenter
            // is called so that getExerciseForDownload returns it during that call.
            mAdapter = new ExerciseVerticalAdapter((exercise, which) -> {
                if (which == 1) {
                    mExerciseForDownload = exercise;
                    pr().download();
                }
            });
            // The presenter is passed to the adapter only in non-show modes.
            mAdapter.setPr(mPr);
        }
        vExercises.setAdapter(mAdapter);

    }

    @Override
    public void fillFilter(List<Section> filter) {
        // The bound views are nulled on unbind, so a callback that arrives late does nothing
        // instead of failing.
        if (vFilter != null && filter != null) {
            TopicFilterAdapter adapter = new TopicFilterAdapter(getContext(), filter.toArray(new Section[filter.size()]));
            vFilter.setAdapter(adapter);
            if (!filter.isEmpty()) {
                // This preselects the SECTION argument. indexOf depends on Section equality and
                // gives -1 when that section is not in the list. A selection made in code can fire
                // the item-selected listener and so run onFilterChanged.
                vFilter.setSelection(filter.indexOf(getSection()));
            }
        }
    }

    @Override
    public Section getSection() {
        return getArgument("SECTION");
    }

    @Override
    public Age getAge() {
        return getArgument("AGE");
    }

    @Override
    public Section getSelectedFilter() {
        // This cast yields null when the spinner has no adapter or no selection.
        return ((Section) vFilter.getSelectedItem());
    }

    /**
     * It is package-private so the generated binding can call it on every spinner selection. The
     * list is cleared first so stale rows vanish, and the spinner stays disabled until
     * showExercises or showUserFriendlyAlert runs.
     */
    void onFilterChanged() {
        mAdapter.clear();
        vFilter.setEnabled(false);
        showLoading(0);
        pr().filterChanged();
    }

    @Override
    public void showExercises(List<Exercise> exercises) {
        hideLoading();
        vFilter.setEnabled(true);
        // The list contents are replaced completely, not appended to.
        mAdapter.clear();
        mAdapter.addAll(exercises);
    }

    @Override
    public Exercise getExerciseForDownload() {
        return mExerciseForDownload;
    }

    @Override
    public void onItemClick(Exercise item) {
        // The click sound plays in every mode, but only show mode forwards the tap.
        AudioManager.playClick(getContext(), R.raw.click);
        if (getMode() == CONST.MODE_SHOW) {
            pr().onItemClicked();
        }
    }

    public void showLoading(int loadingType) {
        vProgress.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Results can arrive after the fragment has detached; in that case the progress view is
        // left as it is.
        if (getActivity() != null && isAdded()) {
            vProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getMode() {
        // When the caller set no mode, this falls back to CONST.MODE_SHOW.
        return getArgument(CONST.MODE, CONST.MODE_SHOW);
    }

    @Override
    public void showPayment() {
        ViewFactory.create(17).show(getContext());
    }

    @Override
    public void showExercise() {
        Bundle args = new Bundle();
        args.putInt("FLAGS", -15);
        args.putString("TYPE", "EXERCISE");
        // The exercise comes from the adapter's selection, not from a field kept in this fragment.
        args.putParcelable("EXERCISE", mAdapter.getSelectedItem());
        ViewFactory.create(ViewFactory.EXERCISE_CONTAINER_VIEW).show(getContext(), args);
    }

    @Override
    public void showUserFriendlyAlert(int screen, String title, String msg) {
        // This re-enables the spinner that onFilterChanged disabled, so the user can pick another
        // section after a failure.
        vFilter.setEnabled(true);
        hideLoading();
        super.showUserFriendlyAlert(screen, title, msg);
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
        return R.layout.fragment_exercises_by_year_and_section;
    }
}
