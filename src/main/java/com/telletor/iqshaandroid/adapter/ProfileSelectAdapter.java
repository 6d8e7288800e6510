/*
 * Shows a list of locally stored Profile entries, one view_profile row each, bound by
 * ProfileViewHolder; the click listener passed to the constructor goes unchanged to the base
 * adapter.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.ProfileViewHolder;
import com.telletor.repository.repositories.local.entity.Profile;

public class ProfileSelectAdapter extends AbstractRecyclerAdapter<Profile, ProfileViewHolder> {

    public ProfileSelectAdapter(OnItemClickListener<Profile> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int pViewType) {
        return R.layout.view_profile;
    }

    @Override
    protected ProfileViewHolder getViewHolder(View view, int pViewType) {
        return new ProfileViewHolder(view);
    }
}
