/*
 * Shows a Child's name and avatar in a simple list row. The avatar URL is drawn into the icon view
 * by the inherited loadImage, and no other Child data is displayed.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.child.Child;

public class ChildViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Child> {
    @BindView(R.id.icon)
    ImageView vIcon;
    @BindView(R.id.name)
    TextView vName;

    public ChildViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    protected void fill(Child data) {
        vName.setText(data.getName());

        loadImage(vIcon, data.getAvatar());
    }

}
