/*
 * Shows award quests as view_quest_item rows bound by QuestViewHolder, with one layout for every
 * view type; the constructor's click listener is passed straight to the base adapter.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.QuestViewHolder;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;

public class QuestAdapter extends AbstractRecyclerAdapter<Quest, QuestViewHolder> {


    public QuestAdapter(OnItemClickListener<Quest> listener) {
        super(listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.view_quest_item;
    }

    @Override
    protected QuestViewHolder getViewHolder(View view, int viewType) {
        return new QuestViewHolder(view);
    }


}
