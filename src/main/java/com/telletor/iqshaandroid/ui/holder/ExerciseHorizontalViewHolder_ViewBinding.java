/*
 * Assigns the five view fields of an ExerciseHorizontalViewHolder: icon, offline badge, name, id
 * label and full-complete badge. Each view is found by id in the row, and findRequiredViewAsType
 * throws if one is missing or has an unexpected type. unbind releases all five fields once, so
 * fill must not run after it.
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

public class ExerciseHorizontalViewHolder_ViewBinding implements Unbinder {
  private ExerciseHorizontalViewHolder target;

  @UiThread
  public ExerciseHorizontalViewHolder_ViewBinding(ExerciseHorizontalViewHolder target,
      View source) {
    this.target = target;

    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
    target.vOffline = Utils.findRequiredViewAsType(source, R.id.offline, "field 'vOffline'", ImageView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    target.vId = Utils.findRequiredViewAsType(source, R.id.id, "field 'vId'", TextView.class);
    target.vFullComplete = Utils.findRequiredViewAsType(source, R.id.full_complete, "field 'vFullComplete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseHorizontalViewHolder target = this.target;
    // Target is cleared on the first unbind, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the row's views.
    target.vIcon = null;
    target.vOffline = null;
    target.vName = null;
    target.vId = null;
    target.vFullComplete = null;
  }
}
