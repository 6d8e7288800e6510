/*
 * Binds one Section to a row holding a titled horizontal list of its exercises. The constructor
 * builds one exercise adapter per holder, attaches it to the list view and gives it the exercise
 * click and long-click listeners, so those stay fixed while fill swaps the data each time the
 * holder is reused. A tap on see-all is passed back out through the section listener, carrying the
 * section the row currently shows.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.IQContentHorizontalListAdapter;
import com.telletor.iqshaandroid.adapter.SectionAdapter;
import com.telletor.iqshaandroid.ui.custom.IQContentHorizontalListView;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

public class SectionViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Section> {
    @BindView(R.id.exercises)
    IQContentHorizontalListView vExercise;

    /**
     * May be null; the see-all handler then does nothing.
     */
    private SectionAdapter.OnSeeSectionClickListener mSectionClickListener;
    private IQContentHorizontalListAdapter<Exercise> mExerciseAdapter;


    public SectionViewHolder(View itemView, SectionAdapter.OnSeeSectionClickListener sectionClickListener,
                             AbstractRecyclerAdapter.OnItemClickListener<Exercise> onExerciseClickListener,
                             AbstractRecyclerAdapter.OnLongItemClickListener<Exercise> onExerciseLongClickListener,

                             int mode) {
        super(itemView);
        mExerciseAdapter = new IQContentHorizontalListAdapter<>();
        vExercise.setMode(mode);
        mSectionClickListener = sectionClickListener;
        vExercise.setAdapter(mExerciseAdapter);
        mExerciseAdapter.setItemClickListener(onExerciseClickListener);
        mExerciseAdapter.setLongItemClickListener(onExerciseLongClickListener);
    }

    @Override
    protected void fill(Section section) {
        // Clearing before adding keeps a recycled holder from showing the previous section's
        // exercises ahead of this one's.
        mExerciseAdapter.clear();
        mExerciseAdapter.addAll(section.getExercises());
        vExercise.setTitle(section.getName());
        vExercise.setSeeAllClickListener(v -> {
            if (mSectionClickListener != null) {
                mSectionClickListener.onSectionClickMore(section);
            }
        });
    }

}
