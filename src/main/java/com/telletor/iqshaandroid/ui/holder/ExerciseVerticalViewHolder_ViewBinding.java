/*
 * Finds six views of an ExerciseVerticalViewHolder row by id: icon, offline badge, name, status
 * button, progress and completion badge. It stores them in the holder's fields.
 * findRequiredViewAsType throws if any view is missing or has another type, so the row layout must
 * contain all six. unbind clears the fields once.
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

public class ExerciseVerticalViewHolder_ViewBinding implements Unbinder {
  private ExerciseVerticalViewHolder target;

  @UiThread
  public ExerciseVerticalViewHolder_ViewBinding(ExerciseVerticalViewHolder target, View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vOffline = Utils.findRequiredViewAsType(source, R.id.offline, "field 'vOffline'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    target.vStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'vStatus'", ImageView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'vProgress'", ImageView.class);
    target.vFullComplete = Utils.findRequiredViewAsType(source, R.id.full_complete, "field 'vFullComplete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseVerticalViewHolder target = this.target;
    // Because target is nulled on the first unbind, a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder keeps no references to the row's views.
    target.vIcon = null;
    target.vOffline = null;
    target.vName = null;
    target.vStatus = null;
    target.vProgress = null;
    target.vFullComplete = null;
  }
}
