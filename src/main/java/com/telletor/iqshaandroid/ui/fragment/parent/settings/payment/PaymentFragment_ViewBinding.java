/*
 * Wires PaymentFragment's view fields to the layout and routes clicks on the pay and promo views
 * to payment and promo. Each view is looked up by id and cast to the field's type. The two
 * clickable views are also kept so unbind can remove their listeners before dropping every
 * reference.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.payment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.CashButton;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  private View view7f0b0203;

  private View view7f0b0226;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws from findRequiredView, with a message built from the quoted field or
    // method description.
    view = Utils.findRequiredView(source, R.id.children, "field 'vChildren'");
    target.vChildren = Utils.castView(view, R.id.children, "field 'vChildren'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.children_progress, "field 'vProgress'");
    // The progress field is a plain View, so no cast is needed.
    target.vProgress = view;
    view = Utils.findRequiredView(source, R.id.selected, "field 'vSelected'");
    target.vSelected = Utils.castView(view, R.id.selected, "field 'vSelected'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.payment, "field 'vPayment' and method 'payment'");
    target.vPayment = Utils.castView(view, R.id.payment, "field 'vPayment'", CashButton.class);
    view7f0b0203 = view;
    // Debounced, so a second tap on pay before the next frame does not call payment again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payment();
      }
    });
    target.vDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'vDiscount'", TextView.class);
    target.vContainer = Utils.findRequiredView(source, R.id.container, "field 'vContainer'");
    // The promo view only gets a click listener and is never stored in a field of the fragment.
    view = Utils.findRequiredView(source, R.id.promo, "method 'promo'");
    view7f0b0226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.promo();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // Guards against a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChildren = null;
    target.vProgress = null;
    target.vSelected = null;
    target.vPayment = null;
    target.vDiscount = null;
    target.vContainer = null;

    view7f0b0203.setOnClickListener(null);
    view7f0b0203 = null;
    view7f0b0226.setOnClickListener(null);
    view7f0b0226 = null;
  }
}
