/*
 * Adapter that shows Child profiles with ChildProfilesViewHolder in R.layout.view_profiles_item
 * rows, one layout for every view type, and passes a click on a row to the given listener along
 * with that row's Child.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.ChildProfilesViewHolder;
import com.telletor.repository.repositories.remote.entity.child.Child;

public class ChildProfilesAdapter extends AbstractRecyclerAdapter<Child, ChildProfilesViewHolder> {

    public ChildProfilesAdapter(OnItemClickListener<Child> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected ChildProfilesViewHolder getViewHolder(View view, int resId) {
        return new ChildProfilesViewHolder(view);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.view_profiles_item;
    }

}
