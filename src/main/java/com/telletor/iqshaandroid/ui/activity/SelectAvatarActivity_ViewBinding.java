/*
 * Binds the list view of SelectAvatarActivity by id on construction and fails if it is missing.
 * unbind clears that field and may be called only once.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class SelectAvatarActivity_ViewBinding implements Unbinder {

  private SelectAvatarActivity target;

  @UiThread
  public SelectAvatarActivity_ViewBinding(SelectAvatarActivity target) {
    // The window's decor view is the root that the lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAvatarActivity_ViewBinding(SelectAvatarActivity target, View source) {
    this.target = target;

    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAvatarActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
  }
}
