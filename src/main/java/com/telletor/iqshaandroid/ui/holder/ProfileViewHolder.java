/*
 * Binds a local Profile into a row: avatar, name, and an active marker that shows only for the
 * active profile and is removed from layout otherwise.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.local.entity.Profile;

public class ProfileViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Profile> {

    @BindView(R.id.icon)
    ImageView vIcon;

    @BindView(R.id.name)
    TextView vName;

    @BindView(R.id.is_active)
    View vIsActive;


    public ProfileViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Profile profile) {
        loadImage(vIcon, profile.getAvatar());
        vName.setText(profile.getName());
        // GONE, not INVISIBLE, so the marker takes no space in rows of inactive profiles.
        vIsActive.setVisibility(profile.isActive() ? View.VISIBLE : View.GONE);
    }
}
