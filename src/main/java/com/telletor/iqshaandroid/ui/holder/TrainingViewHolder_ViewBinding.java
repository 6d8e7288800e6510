/*
 * Finds the icon, offline badge, name, lock and progress views in the item layout and assigns them
 * to the holder's fields; unbind sets all five back to null and can run only once.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class TrainingViewHolder_ViewBinding implements Unbinder {
  private TrainingViewHolder target;

  public TrainingViewHolder_ViewBinding(TrainingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or, where a type is given, the view
    // has a different type.
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vOffline = Utils.findRequiredViewAsType(source, R.id.offline, "field 'vOffline'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    // The lock field is a plain View, so it is looked up without a type check.
    target.vLocked = Utils.findRequiredView(source, R.id.locked, "field 'vLocked'");
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'vProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrainingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
    target.vOffline = null;
    target.vName = null;
    target.vLocked = null;
    target.vProgress = null;
  }
}
