/*
 * Shows one Avatar as a list row: fill passes the avatar's path to the inherited loadImage, which
 * draws it into the icon view found at R.id.icon.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.Avatar;

public class AvatarViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Avatar> {
    @BindView(R.id.icon)
    ImageView vIcon;

    public AvatarViewHolder(View itemView) {
        super(itemView);
    }

    protected void fill(Avatar data) {
        loadImage(vIcon, data.getPath());
    }
}
