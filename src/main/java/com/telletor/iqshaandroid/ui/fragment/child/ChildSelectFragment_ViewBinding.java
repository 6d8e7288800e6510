/*
 * Links the fragment's children RecyclerView to the view with that id, and clears the link on
 * unbind.
 */
package com.telletor.iqshaandroid.ui.fragment.child;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ChildSelectFragment_ViewBinding implements Unbinder {
  private ChildSelectFragment target;

  public ChildSelectFragment_ViewBinding(ChildSelectFragment target, View source) {
    this.target = target;

    target.vChildren = Utils.findRequiredViewAsType(source, R.id.children, "field 'vChildren'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChildSelectFragment target = this.target;
    // Calling unbind twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChildren = null;
  }
}
