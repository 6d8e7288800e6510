/*
 * Lists the downloaded exercises in a vertical RecyclerView, lets the user remove one, and opens
 * the catalogue in download mode to fetch more. The presenter delivers the list through
 * showLoaded. A removal updates the adapter at once, stores the exercise in mSelectedExercise,
 * then calls pr().remove(). getExerciseForRemove exposes that exercise through DownloadsView.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.ExerciseVerticalAdapter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.DownloadsPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.DownloadsView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.holder.ExerciseVerticalViewHolder;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

import java.util.List;

public class DownloadsActivity extends BaseViewActivity<DownloadsPresenter> implements DownloadsView, ExerciseVerticalViewHolder.OnDownloadActionListener {

    @BindView(R.id.list)
    RecyclerView vList;

    @BindView(R.id.progress)
    View vProgress;

    /**
     * Built with this activity as the download-action listener, so item action taps come back to
     * onActionClick.
     */
    private ExerciseVerticalAdapter mAdapter = new ExerciseVerticalAdapter(this);
    private Exercise mSelectedExercise;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_downloads;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vList.setAdapter(mAdapter);
        vList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showLoaded(List<Exercise> exerciseList) {
        // Each delivery replaces the whole list rather than appending to it.
        hideLoading();
        mAdapter.clear();
        mAdapter.addAll(exerciseList);
    }

    @Override
    public void hideLoading() {
        vProgress.setVisibility(View.GONE);
    }

    @OnClick(R.id.download_more)
    void downloadMore() {
        Bundle bundle = new Bundle();
        // Passes CONTENT_ID and MODE arguments, the same keys BottomBarActivity reads in onAction
        // and getMode. There, MODE_DOWNLOAD skips the tab highlighting.
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.EXERCISES_BY_YEARS_VIEW);
        bundle.putInt(CONST.MODE, CONST.MODE_DOWNLOAD);
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW).show(this, bundle);
    }

    @Override
    public void onActionClick(Exercise exercise, int type) {
        // The type argument is not used, so every action is handled as a removal. The field is set
        // before calling the presenter so getExerciseForRemove already returns this exercise
        // during that call.
        mAdapter.remove(exercise);
        mSelectedExercise = exercise;
        pr().remove();
    }

    @Override
    public Exercise getExerciseForRemove() {
        // Null until the first removal.
        return mSelectedExercise;
    }
}
