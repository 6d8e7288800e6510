/*
 * Shows the award screen and loads the current quest step's large image into the quest view. The
 * "new" markers for medals and cups start hidden, and only the presenter's showMedalsNew and
 * showCupsNew calls reveal them. Taps on medals, cups and the quest image open other screens
 * through ViewFactory. Medals and cups share one screen, which tells them apart by an int TYPE
 * argument of 1 or 2.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.award.AwardPresenter;
import com.telletor.iqshaandroid.presentation.view.award.AwardView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.award.QuestStep;

public class AwardFragment extends BaseFragment<AwardPresenter> implements AwardView {

    @BindView(R.id.medals_new)
    View vMedalsNew;
    @BindView(R.id.cups_new)
    View vCupsNew;
    @BindView(R.id.quest)
    ImageView vQuest;
    @BindView(R.id.quest_progress)
    ProgressBar vQuestProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_award;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(@Nullable Bundle savedInstanceState) {
        // Both markers are hidden again on each onAction, so only a later presenter call can make
        // them visible.
        vMedalsNew.setVisibility(View.GONE);
        vCupsNew.setVisibility(View.GONE);
    }

    @OnClick(R.id.medals)
    void medals() {
        Bundle args = new Bundle();
        // TYPE 1 makes MedalsCupsFragment show medals through its getType(); cups() passes 2 for
        // the cups list.
        args.putInt("TYPE", 1);
        ViewFactory.create(ViewFactory.MEDALS_CUPS_VIEW).show(getContext(), args);
    }

    @OnClick(R.id.cups)
    void cups() {
        Bundle args = new Bundle();
        args.putInt("TYPE", 2);
        ViewFactory.create(ViewFactory.MEDALS_CUPS_VIEW).show(getContext(), args);
    }

    @OnClick(R.id.quest)
    void quest() {
        ViewFactory.create(ViewFactory.QUESTS_VIEW).show(getContext());
    }

    @Override
    public void showMedalsNew() {
        vMedalsNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCupsNew() {
        vCupsNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCurrentQuest(QuestStep step) {
        // An empty image address returns early, leaving the quest view unchanged and the progress
        // bar visible; a null address would throw here.
        if (step.getStepLargeImage().isEmpty()) {
            return;
        }
        // Picasso loads asynchronously, so the callback can arrive after the views have been
        // unbound.
        Picasso.with(getContext()).load(step.getStepLargeImage()).into(vQuest, new Callback() {
            @Override
            public void onSuccess() {
                // Unbinding sets vQuestProgress to null, so this check keeps a late success
                // callback from throwing.
                if (vQuestProgress != null) {
                    vQuestProgress.setVisibility(View.GONE);
                }
            }

            // On a failed load nothing changes and the progress bar stays shown.
            @Override
            public void onError() {

            }
        });
    }
}
