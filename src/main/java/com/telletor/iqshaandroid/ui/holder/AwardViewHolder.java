/*
 * Shows one Award as a list row. The icon URL goes through the inherited loadImage, and a count
 * label appears only when the award was earned more than once. fill records whether the award is a
 * Medal. If the image load fails, onImageLoadFailed uses that record to draw a medal placeholder
 * or a cup placeholder.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.child.award.Award;
import com.telletor.repository.repositories.remote.entity.child.award.Medal;

public class AwardViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Award> {
    @BindView(R.id.icon)
    ImageView vIcon;
    @BindView(R.id.count)
    TextView vCount;

    /**
     * Set by fill before the image load starts, so the failure callback sees the kind of award
     * this row is showing now.
     */
    private int type = 0; //0 is medal, 1 is cup;

    public AwardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Award data) {
        if (data instanceof Medal) {
            type = 0;
        } else {
            type = 1;
        }
        loadImage(vIcon, data.getIcon());
        // A count of 1 or less hides the label without keeping its space; a count of 3 shows "3".
        if (data.getCount() > 1) {
            vCount.setVisibility(View.VISIBLE);
            vCount.setText(Integer.toString(data.getCount()));
        } else {
            vCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onImageLoadFailed() {
        if (type == 0) {
            Picasso.with(itemView.getContext()).load(R.drawable.ic_award_place_holder).into(vIcon);
        } else {
            Picasso.with(itemView.getContext())
                    .load(R.drawable.ic_cup_place_holder)
                    .into(vIcon);
        }
    }
}
