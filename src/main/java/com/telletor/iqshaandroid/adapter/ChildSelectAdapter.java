/*
 * Adapter that shows Child items with ChildViewHolder in R.layout.view_child rows, the same layout
 * AvatarAdapter uses, and passes a click on a row to the given listener along with that Child.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.ChildViewHolder;
import com.telletor.repository.repositories.remote.entity.child.Child;

public class ChildSelectAdapter extends AbstractRecyclerAdapter<Child, ChildViewHolder> {

    public ChildSelectAdapter(OnItemClickListener<Child> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected ChildViewHolder getViewHolder(View view, int resId) {
        return new ChildViewHolder(view);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.view_child;
    }

}
