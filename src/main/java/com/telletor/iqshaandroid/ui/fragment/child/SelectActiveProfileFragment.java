/*
 * Shows the stored profiles in a grid, plays a click sound on a tap and lets the presenter decide
 * where to go next. The presenter reads the chosen profile through getSelectedProfile. The screens
 * it can go to are the child form inside a back-navigation container, the bottom-bar main screen,
 * or back to the calling activity with or without a settings request.
 */
package com.telletor.iqshaandroid.ui.fragment.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.ProfileSelectAdapter;
import com.telletor.iqshaandroid.presentation.presenter.child.SelectActiveProfilePresenter;
import com.telletor.iqshaandroid.presentation.view.child.SelectActiveProfileView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.local.entity.Profile;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.PlatformUtilities;

import java.util.List;

public class SelectActiveProfileFragment
        extends BaseFragment<SelectActiveProfilePresenter>
        implements SelectActiveProfileView, AbstractRecyclerAdapter.OnItemClickListener<Profile> {

    @BindView(R.id.profiles)
    RecyclerView vProfiles;

    /**
     * Item taps on this adapter arrive in onItemClick.
     */
    private ProfileSelectAdapter mAdapter = new ProfileSelectAdapter(this);

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_active_profile;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        double diagonal = PlatformUtilities.getScreenDiagonal(getContext());
        int spanCount = 2;
        // This uses the same column rule as the child list: 2 on phones, and 4 or 6 on tablets
        // depending on whether the diagonal is below 9.
        if (PlatformUtilities.isTablet(getContext()))
            spanCount = diagonal < 9d ? 4 : 6;
        vProfiles.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        vProfiles.setAdapter(mAdapter);
    }

    @Override
    public void showProfiles(List<Profile> profiles) {
        // The list is replaced, not appended to.
        mAdapter.clear();
        mAdapter.addAll(profiles);
    }

    @Override
    public Profile getSelectedProfile() {
        return mAdapter.getSelectedItem();
    }

    @Override
    public void showChildFillInformationView(Child child) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHILD", child);
        // "TOOLBAR_ENABLE" true makes ChildFillInformationFragment pick its toolbar layout, and
        // CONTENT_ID names the form as the content to open.
        bundle.putBoolean("TOOLBAR_ENABLE", true);
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.CHILD_FILL_INFORMATION_VIEW);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW)
                .show(getContext(), bundle);
    }

    @Override
    public void showPreviousView() {
        // Ends this activity with RESULT_OK and no extras, which tells the caller nothing more
        // than success.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showMainView() {
        Bundle bundle = new Bundle();
        bundle.putInt(CONST.CONTENT_ID, ViewFactory.MAIN_VIEW);
        // Forwarded only when present; the value is unboxed, so the argument must be an Integer.
        if (hasArgument(CONST.DESTINATION_ID))
            bundle.putInt(CONST.DESTINATION_ID, getArgument(CONST.DESTINATION_ID));
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW)
                .show(getContext(), bundle);
    }

    @Override
    public void showSettingsView() {
        Intent intent = new Intent();
        intent.putExtra(CONST.CONTENT_ID, ViewFactory.SETTINGS_VIEW);
        // The CONTENT_ID extra set to SETTINGS_VIEW is what sets this result apart from
        // showPreviousView's plain RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onItemClick(Profile object) {
        // The click sound plays before the presenter handles the choice.
        AudioManager.playClick(getContext(), R.raw.click);
        pr().profileSelected();
    }

}
