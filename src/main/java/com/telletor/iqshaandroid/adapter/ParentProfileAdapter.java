/*
 * Shows a list of User entries, one row per user, inflated from view_profiles_item and bound by
 * ParentProfilesViewHolder; the click listener given to the constructor goes unchanged to the base
 * adapter.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.ParentProfilesViewHolder;
import com.telletor.repository.repositories.remote.entity.user.User;

public class ParentProfileAdapter extends AbstractRecyclerAdapter<User, ParentProfilesViewHolder> {

    public ParentProfileAdapter(OnItemClickListener<User> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int pViewType) {
        return R.layout.view_profiles_item;
    }

    @Override
    protected ParentProfilesViewHolder getViewHolder(View view, int pViewType) {
        return new ParentProfilesViewHolder(view);
    }
}
