/*
 * Shows a parent settings screen with two lists, one of child profiles and one of parent users,
 * and routes each decision through ProfilesPresenter. The presenter pushes data in through
 * showChildren and showParents. Row taps and the add button only ask the presenter whether the
 * action is allowed. The ProfilesView callbacks below then open the add or edit screens, or show a
 * network alert. Selection lives in the adapters, so the edit screens read it back from them
 * rather than from the tap. onAction must run before any of these callbacks, because it creates
 * both adapters.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.ChildProfilesAdapter;
import com.telletor.iqshaandroid.adapter.ParentProfileAdapter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.ProfilesPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ChildAddEditView;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ParentEditView;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ProfilesView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.user.User;
import com.telletor.utilites.AudioManager;

import java.util.List;

public class ProfilesFragment extends BaseFragment<ProfilesPresenter> implements ProfilesView {


    /**
     * Asks di() to inject this fragment, which supplies what pr() returns.
     */
    @Override
    protected void doInject() {
        di().inject(this);
    }

    /**
     * Layout resource that BaseFragment works with for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profiles;
    }


    @BindView(R.id.children)
    RecyclerView vChildren;
    @BindView(R.id.parents)
    RecyclerView vParents;

    /**
     * Both adapters are created in onAction, so every callback that uses them must come after it.
     */
    private ChildProfilesAdapter mChildAdapter;
    private ParentProfileAdapter mParentAdapter;

    @Override
    protected void onAction(Bundle savedInstanceState) {
        // The tapped child is ignored and the presenter is only asked whether editing is allowed;
        // the child to edit is read back later through getSelectedChild.
        mChildAdapter = new ChildProfilesAdapter(child -> pr().checkAllowsChildEdit());
        vChildren.setAdapter(mChildAdapter);
        vChildren.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the children list gets a vertical divider drawn with the app's drawable; the
        // parents list keeps plain rows.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_award_vertical));
        vChildren.addItemDecoration(itemDecorator);

        // As with children, the tapped parent is not passed on; showEditParentView reads the
        // adapter's selection instead.
        mParentAdapter = new ParentProfileAdapter(parent -> pr().checkAllowsParentEdit());
        vParents.setAdapter(mParentAdapter);
        vParents.setLayoutManager(new LinearLayoutManager(getContext()));


    }

    @OnClick(R.id.add_child)
    void addChild() {
        AudioManager.playClick(getContext(), R.raw.click);
        // Nine rows is the cap for adding here: with nine children listed, getItemCount returns 9
        // and the alert is shown; with eight, the presenter decides whether adding is allowed.
        if (mChildAdapter.getItemCount() >= 9) {
            showAlert(R.string.for_collective_accounts_available_only_webversion);
        } else {
            pr().checkAllowsChildAdd();
        }

    }

    @OnClick(R.id.pay)
    void payment() {
        AudioManager.playClick(getContext(), R.raw.click);
        // Opens the view that ViewFactory builds for id 37, with no arguments.
        ViewFactory.create(37).show(getContext());
    }

    @Override
    public void showChildren(List<Child> children) {
        // Clearing first makes each call replace the list rather than append, so a repeated push
        // does not duplicate rows.
        mChildAdapter.clear();
        mChildAdapter.addAll(children);
    }

    @Override
    public void showParents(List<User> parents) {
        mParentAdapter.clear();
        mParentAdapter.addAll(parents);
    }

    @Override
    public Child getSelectedChild() {
        // Exposes the adapter's selected child through ProfilesView, since the tap listener hands
        // no child over.
        return mChildAdapter.getSelectedItem();
    }

    @Override
    public void showEditChildView(Child child) {
        Bundle args = new Bundle();
        // TYPE_EDIT together with the child opens the shared add/edit view in edit mode;
        // showAddChildView passes no arguments at all.
        args.putInt(ChildAddEditView.TYPE, ChildAddEditView.TYPE_EDIT);
        args.putParcelable(ChildAddEditView.CHILD, child);
        ViewFactory.create(ViewFactory.CHILD_ADD_EDIT_VIEW).show(getContext(), args);
    }

    @Override
    public void showAddChildView() {
        ViewFactory.create(ViewFactory.CHILD_ADD_EDIT_VIEW).show(getContext());
    }

    @Override
    public void showEditParentView() {
        Bundle args = new Bundle();
        // Unlike the child case, the parent to edit comes straight from the adapter's selection
        // rather than from a parameter.
        args.putParcelable(ParentEditView.PARENT, mParentAdapter.getSelectedItem());
        ViewFactory.create(ViewFactory.PARENT_EDIT_VIEW).show(getContext(), args);
    }

    @Override
    public void operationNotAvailable() {
        // Shown when adding a child or editing a profile is refused for lack of a network
        // connection, as the string id states.
        showAlert(R.string.add_child_or_profile_edit_allow_only_when_network_available);
    }
}
