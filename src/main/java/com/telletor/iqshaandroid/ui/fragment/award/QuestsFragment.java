/*
 * Shows quests in a grid, with a progress view visible until the presenter passes them to
 * showQuests. The adapter is created with the fragment and attached in onAction. Each delivery
 * hides the progress view and replaces the adapter's items. Tapping a quest opens the details
 * screen with the quest as the QUEST parcelable.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.QuestAdapter;
import com.telletor.iqshaandroid.presentation.presenter.award.QuestsPresenter;
import com.telletor.iqshaandroid.presentation.view.award.QuestsView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.award.Quest;
import com.telletor.utilites.PlatformUtilities;

import java.util.List;

public class QuestsFragment extends BaseFragment<QuestsPresenter>
                            implements QuestsView, AbstractRecyclerAdapter.OnItemClickListener<Quest> {

    @BindView(R.id.list)
    RecyclerView vList;
    @BindView(R.id.progress)
    View vProgress;

    /**
     * This fragment is the adapter's click listener, so taps come back to onItemClick.
     */
    private QuestAdapter mAdapter = new QuestAdapter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quests;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(@Nullable Bundle savedInstanceState) {
        double screenDiagonal = PlatformUtilities.getScreenDiagonal(getContext());

        // Phones get 2 columns, while tablets get 3 below a diagonal of 9 and 4 from 9 up, one
        // fewer than the medals and cups grid in each case.
        int spanCount = PlatformUtilities.isTablet(getContext()) ? (screenDiagonal < 9 ? 3 : 4) : 2;
        vList.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
        vList.setAdapter(mAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_award_vertical));
        vList.addItemDecoration(decoration);
    }

    @Override
    public void showQuests(List<Quest> objects) {
        // The progress view is hidden on every delivery, even when the list is empty.
        vProgress.setVisibility(View.GONE);
        // Clearing before adding makes each delivery replace the shown quests instead of
        // appending.
        mAdapter.clear();
        mAdapter.addAll(objects);
    }

    @Override
    public void onItemClick(Quest item) {
        Bundle args = new Bundle();
        // QuestDetailsFragment reads this parcelable and uses the Quest's own image rather than a
        // step image.
        args.putParcelable("QUEST", item);
        ViewFactory.create(ViewFactory.QUESTS_DETAILS_VIEW).show(getContext(), args);
    }
}
