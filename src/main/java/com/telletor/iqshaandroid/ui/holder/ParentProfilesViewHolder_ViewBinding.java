/*
 * Assigns a ParentProfilesViewHolder's profile image and name fields from the R.id.profile and
 * R.id.name views of its row. findRequiredViewAsType throws if either is missing. unbind clears
 * both fields.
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

public class ParentProfilesViewHolder_ViewBinding implements Unbinder {
  private ParentProfilesViewHolder target;

  @UiThread
  public ParentProfilesViewHolder_ViewBinding(ParentProfilesViewHolder target, View source) {
    this.target = target;

    target.vProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'vProfile'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentProfilesViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vProfile = null;
    target.vName = null;
  }
}
