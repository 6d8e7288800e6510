/*
 * Binds one Quest into a row that shows only its image, passed to the base holder's loadImage
 * together with the bound icon view.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;

public class QuestViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Quest> {

    @BindView(R.id.icon)
    ImageView vIcon;


    public QuestViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Quest quest) {
        loadImage(vIcon, quest.getImage());
    }
}
