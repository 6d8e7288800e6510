/*
 * Connects an AvatarViewHolder's icon field to its row layout. The constructor finds R.id.icon in
 * the row view as an ImageView and stores it in the holder, and unbind clears that field again.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class AvatarViewHolder_ViewBinding implements Unbinder {
  private AvatarViewHolder target;

  @UiThread
  public AvatarViewHolder_ViewBinding(AvatarViewHolder target, View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarViewHolder target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of touching the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
  }
}
