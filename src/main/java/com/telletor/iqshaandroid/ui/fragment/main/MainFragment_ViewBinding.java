/*
 * Binds the exercise and training list views into MainFragment, failing if either is missing from
 * the layout. unbind() nulls both fields and throws if it is called again, because the cleared
 * target marks the binding as used.
 */
package com.telletor.iqshaandroid.ui.fragment.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.IQContentHorizontalListView;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.vExercise = Utils.findRequiredViewAsType(source, R.id.exercises, "field 'vExercise'", IQContentHorizontalListView.class);
    target.vTraining = Utils.findRequiredViewAsType(source, R.id.training, "field 'vTraining'", IQContentHorizontalListView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vExercise = null;
    target.vTraining = null;
  }
}
