/*
 * Shows the available children in a grid and reports a tap to the presenter, which reads the
 * chosen child back through getSelectedItem. Depending on the presenter's decision, the fragment
 * then opens the bottom-bar screen or the child information form with the child attached. Both
 * replace the current task.
 */
package com.telletor.iqshaandroid.ui.fragment.child;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.ChildSelectAdapter;
import com.telletor.iqshaandroid.presentation.presenter.child.ChildSelectPresenter;
import com.telletor.iqshaandroid.presentation.view.child.ChildSelectView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.PlatformUtilities;

import java.util.List;

public class ChildSelectFragment
        extends BaseFragment<ChildSelectPresenter>
        implements ChildSelectView, AbstractRecyclerAdapter.OnItemClickListener<Child> {

    @BindView(R.id.children)
    RecyclerView vChildren;

    /**
     * Passing this to the adapter routes item taps to onItemClick.
     */
    private ChildSelectAdapter mAdapter = new ChildSelectAdapter(this);

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_select;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        double diagonal = PlatformUtilities.getScreenDiagonal(getContext());
        int spanCount = 2;
        // Phones get 2 columns, and tablets get 4 when the diagonal is below 9 and 6 otherwise.
        // For example, a tablet with a diagonal of 10 gets 6.
        if (PlatformUtilities.isTablet(getContext()))
            spanCount = diagonal < 9d ? 4 : 6;
        vChildren.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        vChildren.setAdapter(mAdapter);
    }

    @Override
    public void showChildren(List<Child> children) {
        // Clearing first replaces the list instead of appending to the children already shown.
        mAdapter.clear();
        mAdapter.addAll(children);
    }

    @Override
    public Child getSelectedItem() {
        return mAdapter.getSelectedItem();
    }

    @Override
    public void onItemClick(Child object) {
        // The clicked child is not passed on, because the presenter reads it through
        // getSelectedItem.
        pr().onItemSelected();
    }

    @Override
    public void showBottomBarView() {
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW)
                .show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showChildFillInformationView(Child child) {
        Bundle bundle = new Bundle();
        // The "CHILD" key is the one ChildFillInformationFragment reads in getChild.
        bundle.putParcelable("CHILD", child);
        ViewFactory.create(ViewFactory.CHILD_FILL_INFORMATION_VIEW)
                .show(getContext(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, bundle);
    }
}
