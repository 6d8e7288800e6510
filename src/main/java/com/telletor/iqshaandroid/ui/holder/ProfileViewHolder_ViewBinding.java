/*
 * Assigns the three ProfileViewHolder view fields from the row view by id through ButterKnife, and
 * clears them in unbind. unbind may run only once.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ProfileViewHolder_ViewBinding implements Unbinder {
  private ProfileViewHolder target;

  public ProfileViewHolder_ViewBinding(ProfileViewHolder target, View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    // The active marker is fetched as a plain View, because only its visibility changes. A missing
    // id throws with the field name in the message.
    target.vIsActive = Utils.findRequiredView(source, R.id.is_active, "field 'vIsActive'");
  }

  @Override
  public void unbind() {
    ProfileViewHolder target = this.target;
    // target is nulled just below, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vName = null;
    target.vIsActive = null;
  }
}
