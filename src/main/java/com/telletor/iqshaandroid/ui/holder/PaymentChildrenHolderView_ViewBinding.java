/*
 * Wires the views of a PaymentChildrenHolderView under ButterKnife's Unbinder contract. The
 * constructor fills each bound field from the row view, and unbind clears them again.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class PaymentChildrenHolderView_ViewBinding implements Unbinder {
  private PaymentChildrenHolderView target;

  public PaymentChildrenHolderView_ViewBinding(PaymentChildrenHolderView target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source. The AsType variant also checks the
    // view's class, and the quoted field name appears in the error message.
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    target.vIsChecked = Utils.findRequiredView(source, R.id.is_active, "field 'vIsChecked'");
    target.vPaymentTo = Utils.findRequiredViewAsType(source, R.id.extend_info, "field 'vPaymentTo'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentChildrenHolderView target = this.target;
    // A second unbind fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vName = null;
    target.vIsChecked = null;
    target.vPaymentTo = null;
  }
}
