/*
 * Finds the search, list and progress views under a source view and stores them in the dialog's
 * fields; the lookups fail when an id is missing, and the typed ones also when the view has
 * another type. unbind nulls the three fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ExercisesSelectDebugQuestionDialog_ViewBinding implements Unbinder {
  private ExercisesSelectDebugQuestionDialog target;

  public ExercisesSelectDebugQuestionDialog_ViewBinding(ExercisesSelectDebugQuestionDialog target,
      View source) {
    this.target = target;

    target.vSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'vSearch'", SearchView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", ListView.class);
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
  }

  @Override
  public void unbind() {
    ExercisesSelectDebugQuestionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSearch = null;
    target.vList = null;
    target.vProgress = null;
  }
}
