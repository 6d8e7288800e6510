/*
 * Shows an Exercise as a list cell with icon, plain name, an offline badge when it is downloaded
 * and a badge when it is fully complete. An id label of the form E<id> is filled on every bind but
 * made visible only in debug mode.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.IQsha;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.exercise.Exercise;

public class ExerciseHorizontalViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Exercise> {
    @BindView(R.id.icon)
    ImageView vIcon;
    @BindView(R.id.offline)
    ImageView vOffline;
    @BindView(R.id.name)
    TextView vName;
    @BindView(R.id.id)
    TextView vId;
    @BindView(R.id.full_complete)
    ImageView vFullComplete;

    public ExerciseHorizontalViewHolder(View itemView) {
        super(itemView);
        // Checked once per holder at construction, so holders built earlier keep their label
        // visibility whatever the mode later becomes.
        if (IQsha.di().repo().isDebugMode()) {
            vId.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void fill(Exercise data) {
        // A null or empty icon URL skips loading, shows the local placeholder and prints the id
        // and URL to standard output.
        if (!TextUtils.isEmpty(data.getIconUrl())) {
            loadImage(vIcon, data.getIconUrl());
        } else {
            vIcon.setImageResource(R.drawable.ic_place_holder);
            System.out.println(String.format("E%s", data.getId()) + " " + data.getIconUrl());
        }
        if (data.isDownloaded()) {
            vOffline.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so the row layout does not shift between
            // downloaded and other items.
            vOffline.setVisibility(View.INVISIBLE);
        }
        if (data.isFullComplete()) {
            vFullComplete.setVisibility(View.VISIBLE);
        } else {
            vFullComplete.setVisibility(View.INVISIBLE);
        }

        vName.setText(data.getPlainName());
        // An exercise with id 42 gets the label E42.
        vId.setText(String.format("E%s", data.getId()));
    }
}
