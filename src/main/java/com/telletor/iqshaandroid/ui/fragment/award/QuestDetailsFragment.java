/*
 * Shows a large image for the quest or quest step passed in the QUEST argument, with a close
 * button. doInject does nothing, so no presenter is injected. Closing either pops the back stack
 * or finishes the activity.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.view.award.QuestDetailsView;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;

public class QuestDetailsFragment extends BaseFragment
                                  implements QuestDetailsView {

    @BindView(R.id.image)
    ImageView vImage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quest_details;
    }

    @Override
    protected void doInject() {
    }

    @Override
    protected void onAction(@Nullable Bundle savedInstanceState) {
        // Any value other than a Quest is treated as a QuestStep, so another Parcelable type fails
        // the cast and a missing argument throws on the null.
        Parcelable quest = (Parcelable) getArgument("QUEST");

        String imageUrl = quest instanceof Quest ? ((Quest) quest).getImage() : ((QuestStep) quest).getStepLargeImage();

        Picasso.with(getContext())
                .load(imageUrl)
                .into(vImage);
    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        // With more than one back-stack entry, popping returns to the previous screen; with one or
        // none, the whole activity is finished instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }
}
