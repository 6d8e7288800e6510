/*
 * Wires an AwardViewHolder's icon and count fields to the R.id.icon and R.id.count views of its
 * row. findRequiredViewAsType throws if either view is missing or has another type. unbind nulls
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

public class AwardViewHolder_ViewBinding implements Unbinder {
  private AwardViewHolder target;

  @UiThread
  public AwardViewHolder_ViewBinding(AwardViewHolder target, View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'vCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than clear the holder twice.
    this.target = null;

    target.vIcon = null;
    target.vCount = null;
  }
}
