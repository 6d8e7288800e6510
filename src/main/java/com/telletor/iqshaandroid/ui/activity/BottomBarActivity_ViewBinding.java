/*
 * Finds the IQBottomBar with id bottom_bar, by default in the activity's decor view, and stores it
 * in BottomBarActivity.vBottomBar. unbind clears that field and can run only once.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.IQBottomBar;

public class BottomBarActivity_ViewBinding implements Unbinder {
  private BottomBarActivity target;

  public BottomBarActivity_ViewBinding(BottomBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BottomBarActivity_ViewBinding(BottomBarActivity target, View source) {
    this.target = target;

    target.vBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'vBottomBar'", IQBottomBar.class);
  }

  @Override
  public void unbind() {
    BottomBarActivity target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBottomBar = null;
  }
}
