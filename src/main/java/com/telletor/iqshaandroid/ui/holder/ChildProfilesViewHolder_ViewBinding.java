/*
 * Looks up the profile image, name and payment text views of a ChildProfilesViewHolder row by id
 * and assigns them to the holder's fields, which fill then writes to. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind reverses the assignment once.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ChildProfilesViewHolder_ViewBinding implements Unbinder {
  private ChildProfilesViewHolder target;

  @UiThread
  public ChildProfilesViewHolder_ViewBinding(ChildProfilesViewHolder target, View source) {
    this.target = target;

    target.vProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'vProfile'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    target.vPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_information, "field 'vPaymentInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildProfilesViewHolder target = this.target;
    // Target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.vProfile = null;
    target.vName = null;
    target.vPaymentInfo = null;
  }
}
