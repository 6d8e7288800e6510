/*
 * Binds one Child into a payment list row: avatar, name, a colored payment-status line and a
 * checked marker. ButterKnife fills the views through the matching binding class, and fill then
 * writes the child's data into them.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.repository.repositories.remote.entity.child.Child;

public class PaymentChildrenHolderView extends AbstractRecyclerAdapter.BaseViewHolder<Child> {

    @BindView(R.id.icon)
    ImageView vIcon;

    @BindView(R.id.name)
    TextView vName;

    @BindView(R.id.extend_info)
    TextView vPaymentTo;

    @BindView(R.id.is_active)
    View vIsChecked;


    public PaymentChildrenHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void fill(Child profile) {
        loadImage(vIcon, profile.getAvatar());
        vName.setText(profile.getName());

        // The status line is forced visible on each bind, and both branches set its color and
        // text. A recycled row therefore never keeps the previous child's status.
        vPaymentTo.setVisibility(View.VISIBLE);
        // An unlimited child needs a non-null getPayDateTo, because its time is formatted with
        // CONST.DATE_FORMAT into the payed_to_s string.
        if (profile.isUnlimited()) {
            vPaymentTo.setTextColor(vPaymentTo.getContext().getResources().getColor(R.color.colorTurtleGreen));
            vPaymentTo.setText(vPaymentTo.getContext().getResources().getString(R.string.payed_to_s, CONST.DATE_FORMAT.format(profile.getPayDateTo().getTime())));
        } else {
            vPaymentTo.setTextColor(vPaymentTo.getContext().getResources().getColor(R.color.colorPastelRed));
            vPaymentTo.setText(R.string.dont_payed);
        }

        // GONE rather than INVISIBLE, so rows of unchecked children give up the marker's space.
        vIsChecked.setVisibility(profile.isChecked() ? View.VISIBLE : View.GONE);
    }
}
