/*
 * Horizontal list adapter that mixes exercises and other content in one row layout.
 * getItemViewType marks Exercise items as type 1 and all others as type 2, and getViewHolder picks
 * the matching holder.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.ExerciseHorizontalViewHolder;
import com.telletor.iqshaandroid.ui.holder.TrainingViewHolder;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public class IQContentHorizontalListAdapter<T> extends AbstractRecyclerAdapter<T, AbstractRecyclerAdapter.BaseViewHolder<T>> {

    @Override
    protected BaseViewHolder<T> getViewHolder(View view, int resId) {
        // Type 1 gets an ExerciseHorizontalViewHolder and any other type a TrainingViewHolder,
        // each cast unchecked to the adapter's item type.
        return resId == 1 ? (BaseViewHolder<T>) new ExerciseHorizontalViewHolder(view) : (BaseViewHolder<T>) new TrainingViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return item(position) instanceof Exercise ? 1 : 2;
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.view_content_horizontal_list_view_item;
    }

}
