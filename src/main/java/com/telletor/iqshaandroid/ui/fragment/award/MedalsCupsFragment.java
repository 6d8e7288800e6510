/*
 * Lists a child's medals or cups in a grid, chosen by the int TYPE argument that getType reads: 1
 * means medals and any other value means cups. onAction sets the title, the explanation and a
 * placeholder "none" count text, sizes the grid for the device and attaches the adapter. The
 * presenter then calls showAwards, which replaces the list and, when the count is positive, the
 * count text. Tapping an award opens the award dialog with that award's icon.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.AwardAdapter;
import com.telletor.iqshaandroid.presentation.presenter.award.MedalsCupsPresenter;
import com.telletor.iqshaandroid.presentation.view.award.MedalsCupsView;
import com.telletor.iqshaandroid.ui.dialogs.AwardDialog;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.award.Award;
import com.telletor.utilites.PlatformUtilities;

import java.util.List;

public class MedalsCupsFragment extends BaseFragment<MedalsCupsPresenter>
                                implements MedalsCupsView, AbstractRecyclerAdapter.OnItemClickListener<Award> {

    /**
     * The fragment creates this adapter once and keeps it attached, and showAwards only swaps its
     * items.
     */
    private AwardAdapter mAdapter = new AwardAdapter(this);

    @BindView(R.id.count)
    TextView vCount;
    @BindView(R.id.explanation)
    TextView vExplanation;
    @BindView(R.id.list)
    RecyclerView vList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medal_cups;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(@Nullable Bundle savedInstanceState) {
        // The count first reads as having no medals or cups, and showAwards overwrites it only
        // when count is above zero.
        vCount.setText(getString(R.string.you_have_awards_s, getType() == 1 ? getString(R.string.has_no_medals) : getString(R.string.has_no_cups)));
        setTitle(getType() == 1 ? R.string.medals : R.string.cups);
        vExplanation.setText(getType() == 1 ? R.string.medals_gets_explanation : R.string.cups_gets_explanation);

        double screenDiagonal = PlatformUtilities.getScreenDiagonal(getContext());

        // Phones get 3 columns, while tablets get 4 below a diagonal of 9 and 5 from 9 up; for
        // example, a tablet with diagonal 10.1 gets 5.
        int spanCount = PlatformUtilities.isTablet(getContext()) ? (screenDiagonal < 9 ? 4 : 5) : 3;
        vList.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.VERTICAL, false));
        vList.setAdapter(mAdapter);

        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_award_vertical));
        vList.addItemDecoration(decoration);
    }

    @Override
    public int getType() {
        // The TYPE argument must be present and hold an int, because it is unboxed.
        return getArgument("TYPE");
    }

    @Override
    public void showAwards(List<Award> awards, int count) {
        if (count > 0) {
            // getQuantityString picks the plural form for count and formats count into it; for
            // example, count 3 with type 1 gives the medals phrase for three.
            vCount.setText(getString(R.string.you_have_awards_s, getResources().getQuantityString(getType() == 1 ? R.plurals.medals : R.plurals.cups, count, count)));
        }
        // Clearing first makes each call replace the shown awards rather than append to them.
        mAdapter.clear();
        mAdapter.addAll(awards);
    }

    @Override
    public void onItemClick(Award item) {
        Bundle args = new Bundle();
        // The dialog receives only the icon, with no other award data.
        args.putString(AwardDialog.AWARD, item.getIcon());
        ViewFactory.create(ViewFactory.AWARD_DIALOG_VIEW).show(getContext(), args);
    }
}
