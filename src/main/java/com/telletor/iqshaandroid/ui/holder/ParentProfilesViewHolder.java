/*
 * Shows a parent User in a profile list row: the avatar URL is drawn into the profile image by the
 * inherited loadImage, and the name is set as plain text.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.user.User;

public class ParentProfilesViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<User> {
    @BindView(R.id.profile)
    ImageView vProfile;
    @BindView(R.id.name)
    TextView vName;

    public ParentProfilesViewHolder(View itemView) {
        super(itemView);
    }

    protected void fill(User user) {
        loadImage(vProfile, user.getAvatar());
        vName.setText(user.getName());
    }
}
