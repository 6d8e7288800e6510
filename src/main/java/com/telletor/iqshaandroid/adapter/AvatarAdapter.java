/*
 * Adapter that shows Avatar items with AvatarViewHolder in R.layout.view_child rows, one layout
 * for every view type, and passes a click on a row to the given listener along with that row's
 * Avatar.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.AvatarViewHolder;
import com.telletor.repository.repositories.remote.entity.Avatar;

public class AvatarAdapter extends AbstractRecyclerAdapter<Avatar, AvatarViewHolder> {

    public AvatarAdapter(OnItemClickListener<Avatar> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected AvatarViewHolder getViewHolder(View view, int resId) {
        return new AvatarViewHolder(view);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.view_child;
    }

}
