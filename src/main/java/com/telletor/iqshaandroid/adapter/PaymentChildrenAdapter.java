/*
 * Lists children for a payment as rows that can be checked or unchecked. Tapping a child toggles
 * it, but only while the number of checked children stays within fixed lower and upper bounds, and
 * each change is reported to an OnActionListener. A shared stub Child, recognised by identity, is
 * drawn as an add-child row, and tapping it reports ADD_CHILD instead. The first child of each
 * added batch starts checked.
 */
package com.telletor.iqshaandroid.adapter;

import android.view.View;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.holder.PaymentChildrenHolderView;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

public class PaymentChildrenAdapter extends AbstractRecyclerAdapter<Child, PaymentChildrenHolderView> {

    /**
     * These action codes are passed to OnActionListener.onAction; they share numeric values with
     * the view-type constants below but form a separate set.
     */
    public static final int ADD_CHILD_FOR_PAYMENT = 1;
    public static final int REMOVE_CHILD_FROM_PAYMENT = 2;
    public static final int ADD_CHILD = 3;

    private static final int VIEW_CHILD = 0;
    private static final int VIEW_ADD_CHILD = 1;

    private final int minForSelection;
    private final int maxForSelection;

    public interface OnActionListener {
        void onAction(int action, Child packet);
    }

    private OnActionListener mOnActionListener;

    /**
     * It is compared with == rather than equals, so only this exact instance is drawn as the
     * add-child row.
     */
    private static final Child ADD_CHILD_STUB = new Child();

    public PaymentChildrenAdapter(int minForSelection, int maxForSelection) {
        this.minForSelection = minForSelection;
        this.maxForSelection = maxForSelection;
        // The override ignores its argument and always installs the selection handler, so passing
        // null here just turns that handler on.
        setItemClickListener(null);
    }

    @Override
    protected int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_CHILD:
                return R.layout.view_profile;
            case VIEW_ADD_CHILD:
                return R.layout.view_payment_add_child;
            default:
                throw new IllegalArgumentException("Unknown attach type");
        }
    }

    @Override
    protected BaseViewHolder<Child> getViewHolder(View view, int viewType) {
        switch (viewType) {
            case VIEW_CHILD:
                return new PaymentChildrenHolderView(view);
            case VIEW_ADD_CHILD:
                return new AddChildViewHolder(view);
            default:
                throw new IllegalArgumentException("Unknown attach type");
        }
    }

    @Override
    public void setItemClickListener(OnItemClickListener<Child> listener) {
        super.setItemClickListener(child -> {
            if (mOnActionListener != null) {
                if (child == ADD_CHILD_STUB) {
                    mOnActionListener.onAction(ADD_CHILD, null);
                } else {
                    int checked = 0;
                    for (Child other : items()) {
                        if (other.isChecked()) {
                            checked++;
                        }
                    }

                    // The equality checks cap the count: with min 1 and max 3, unchecking the only
                    // checked child returns early, and so does checking a fourth child while three
                    // are checked.
                    if (child.isChecked() ? checked == minForSelection : checked == maxForSelection) {
                        return;
                    }

                    child.setChecked(!child.isChecked());
                    // The whole list is redrawn so every row shows its new checked state.
                    notifyDataSetChanged();
                    mOnActionListener.onAction(child.isChecked() ? ADD_CHILD_FOR_PAYMENT : REMOVE_CHILD_FROM_PAYMENT, child);
                }
            }
        });
    }

    @Override
    public void addAll(List<Child> data) {
        // The first child is marked checked before it is stored, so an empty list throws
        // IndexOutOfBoundsException here.
        data.get(0).setChecked(true);
        super.addAll(data);
    }

    @Override
    public int getItemViewType(int position) {
        return item(position) == ADD_CHILD_STUB ? VIEW_ADD_CHILD : VIEW_CHILD;
    }

    public void setOnActionListener(OnActionListener mOnActionListener) {
        this.mOnActionListener = mOnActionListener;
    }

    /**
     * The add-child row's layout needs no data, so fill leaves it as inflated.
     */
    private class AddChildViewHolder extends BaseViewHolder<Child> {

        AddChildViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void fill(Child child) {
        }
    }
}
