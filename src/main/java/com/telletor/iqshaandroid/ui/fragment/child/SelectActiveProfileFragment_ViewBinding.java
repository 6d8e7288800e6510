/*
 * Links the fragment's profiles RecyclerView to the view with that id, and clears it on unbind.
 */
package com.telletor.iqshaandroid.ui.fragment.child;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class SelectActiveProfileFragment_ViewBinding implements Unbinder {
  private SelectActiveProfileFragment target;

  public SelectActiveProfileFragment_ViewBinding(SelectActiveProfileFragment target, View source) {
    this.target = target;

    // This throws if the layout has no view with this id or the view is not a RecyclerView.
    target.vProfiles = Utils.findRequiredViewAsType(source, R.id.profiles, "field 'vProfiles'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectActiveProfileFragment target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vProfiles = null;
  }
}
