/*
 * Shows exercise sections as rows. Each SectionViewHolder receives the adapter's listener for a
 * section's more action, the listeners for exercise clicks and long clicks, and a mode value
 * passed through untouched. The adapter keeps no per-item state of its own; it only hands these
 * values over when a holder is created.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.SectionViewHolder;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

public class SectionAdapter extends AbstractRecyclerAdapter<Section, SectionViewHolder> {

    public interface OnSeeSectionClickListener {
        void onSectionClickMore(Section section);
    }

    private OnSeeSectionClickListener mSectionClickListener;
    private AbstractRecyclerAdapter.OnItemClickListener<Exercise> mExerciseOnItemClickListener;
    private AbstractRecyclerAdapter.OnLongItemClickListener<Exercise> mExerciseOnLongItemClickListener;

    private int mMode;

    public SectionAdapter(OnSeeSectionClickListener sectionClickListener,
                          OnItemClickListener<Exercise> exerciseOnItemClickListener,
                          int mode) {
        this.mSectionClickListener = sectionClickListener;
        this.mExerciseOnItemClickListener = exerciseOnItemClickListener;
        this.mMode = mode;
    }

    @Override
    protected int getLayoutId(int pViewType) {
        return R.layout.view_section_item;
    }

    @Override
    protected SectionViewHolder getViewHolder(View view, int pViewType) {
        // The listeners are read when a holder is created, so a long-click listener set after
        // holders exist reaches only holders made later. Earlier holders keep the old value, which
        // may be null.
        return new SectionViewHolder(view, mSectionClickListener, mExerciseOnItemClickListener, mExerciseOnLongItemClickListener, mMode);
    }

    public void setExerciseOnLongItemClickListener(OnLongItemClickListener<Exercise> exerciseOnLongItemClickListener) {
        this.mExerciseOnLongItemClickListener = exerciseOnLongItemClickListener;
    }
}
