/*
 * Shows a Child in a profile list row with avatar, name and a payment line. The payment line's
 * text and color depend on whether the child has an unlimited plan.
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

public class ChildProfilesViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<Child> {
    @BindView(R.id.profile)
    ImageView vProfile;
    @BindView(R.id.name)
    TextView vName;
    @BindView(R.id.payment_information)
    TextView vPaymentInfo;

    public ChildProfilesViewHolder(View itemView) {
        super(itemView);
    }

    protected void fill(Child data) {
        loadImage(vProfile, data.getAvatar());
        vName.setText(data.getName());
        // Unlimited children get a green line with the paid-until date from getPayDateTo,
        // formatted by CONST.DATE_FORMAT. That date must be present for these children, because it
        // is dereferenced without a null check.
        if (data.isUnlimited()) {
            vPaymentInfo.setTextColor(vPaymentInfo.getContext().getResources().getColor(R.color.colorTurtleGreen));
            vPaymentInfo.setText(vPaymentInfo.getContext().getResources()
                    .getString(R.string.payed_to,
                            CONST.DATE_FORMAT.format(data.getPayDateTo()
                                    .getTime())));

        } else {
            // Every other child gets a red line with the fixed not-paid text and no date.
            vPaymentInfo.setTextColor(vPaymentInfo.getContext().getResources().getColor(R.color.colorPastelRed));
            vPaymentInfo.setText(R.string.dont_payed);
        }
    }
}
