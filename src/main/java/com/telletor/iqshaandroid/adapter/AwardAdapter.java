/*
 * Adapter that shows Award items with AwardViewHolder in R.layout.view_award rows, one layout for
 * every view type, and passes a click on a row to the given listener along with that row's Award.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.AwardViewHolder;
import com.telletor.repository.repositories.remote.entity.child.award.Award;

public class AwardAdapter extends AbstractRecyclerAdapter<Award, AwardViewHolder> {

    public AwardAdapter(OnItemClickListener<Award> itemClickListener) {
        super(itemClickListener);
    }

    @Override
    protected AwardViewHolder getViewHolder(View view, int resId) {
        return new AwardViewHolder(view);
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.view_award;
    }

}
