/*
 * Lets the user pick an avatar from a grid. Avatars passed to showAvatars fill the adapter. A tap
 * returns the chosen Avatar to the caller as an extra under AVATAR with RESULT_OK, and then the
 * activity finishes. The number of columns depends on the kind of device and its screen diagonal.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.adapter.AvatarAdapter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SelectAvatarPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.SelectAvatarView;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.PlatformUtilities;

import java.util.List;

public class SelectAvatarActivity extends BaseViewActivity<SelectAvatarPresenter> implements SelectAvatarView, AbstractRecyclerAdapter.OnItemClickListener<Avatar> {

    @BindView(R.id.list)
    RecyclerView vList;

    /**
     * The adapter is given the activity, whose onItemClick implements the adapter's item click
     * listener interface.
     */
    private AvatarAdapter mAdapter = new AvatarAdapter(this);

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_avatar_select;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        double diagonal = PlatformUtilities.getScreenDiagonal(this);
        int count;
        // Tablets get 4 columns below a diagonal of 9 and 6 columns otherwise; phones always get
        // 3. A tablet with a diagonal of 8.0 therefore shows 4 columns.
        if (PlatformUtilities.isTablet(this))
            if (diagonal < 9)
                count = 4;
            else count = 6;
        else count = 3;
        vList.setLayoutManager(new GridLayoutManager(this, count));
        vList.setAdapter(mAdapter);
    }

    @Override
    public int getType() {
        return getArgument(TYPE);
    }

    @Override
    public void showAvatars(List<Avatar> avatars) {
        // Clearing first makes each call replace the grid contents instead of appending to them.
        mAdapter.clear();
        mAdapter.addAll(avatars);
    }

    @Override
    public void onItemClick(Avatar avatar) {
        AudioManager.playClick(this, R.raw.click);
        Intent intent = new Intent();
        intent.putExtra(AVATAR, avatar);
        setResult(RESULT_OK, intent);
        finish();
    }
}
