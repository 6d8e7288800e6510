/*
 * Shows PaymentPresenter.Price entries, each row inflated from view_price_item and filled by
 * PaymentPriceViewHolder; no constructor is declared, so it is built through the base adapter's
 * no-argument constructor.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;
import com.telletor.iqshaandroid.ui.holder.PaymentPriceViewHolder;

public class PaymentPriceAdapter extends AbstractRecyclerAdapter<PaymentPresenter.Price, PaymentPriceViewHolder> {

    @Override
    protected int getLayoutId(int pViewType) {
        return R.layout.view_price_item;
    }

    @Override
    protected BaseViewHolder<PaymentPresenter.Price> getViewHolder(View view, int pViewType) {
        return new PaymentPriceViewHolder(view);
    }

}
