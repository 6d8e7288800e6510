/*
 * Vertical list adapter for Exercise items in R.layout.view_exercise_vertical_item rows. It is
 * built either with a click listener or with a download-action listener, and each holder gets the
 * presenter set through setPr.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.exercise.ExercisesByYearAndSectionPresenter;
import com.telletor.iqshaandroid.ui.holder.ExerciseVerticalViewHolder;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public class ExerciseVerticalAdapter extends AbstractRecyclerAdapter<Exercise, ExerciseVerticalViewHolder> {

    /**
     * Read each time a holder is created, so setPr must be called before rows are created; holders
     * made earlier keep null.
     */
    private ExercisesByYearAndSectionPresenter pr = null;
    private ExerciseVerticalViewHolder.OnDownloadActionListener onDownloadActionListener;

    public ExerciseVerticalAdapter(OnItemClickListener<Exercise> itemClickListener) {
        super(itemClickListener);
    }

    public ExerciseVerticalAdapter(ExerciseVerticalViewHolder.OnDownloadActionListener onDownloadActionListener) {
        // In download mode the rows have no click listener.
        super(null);
        this.onDownloadActionListener = onDownloadActionListener;
    }

    public void setPr(ExercisesByYearAndSectionPresenter pr) {
        this.pr = pr;
    }

    @Override
    protected ExerciseVerticalViewHolder getViewHolder(View view, int resId) {
        // Whether a download listener is present decides which holder constructor is used.
        return null == this.onDownloadActionListener ? new ExerciseVerticalViewHolder(pr, view) : new ExerciseVerticalViewHolder(pr, view, this.onDownloadActionListener);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.view_exercise_vertical_item;
    }

}
