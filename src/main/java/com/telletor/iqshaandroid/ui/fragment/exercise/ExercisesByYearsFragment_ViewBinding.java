/*
 * Binds the spinner, section list and progress views of ExercisesByYearsFragment from the inflated
 * layout. It routes each spinner selection to onFilterChanged. unbind nulls the fields, removes
 * the listener and throws if called twice.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ExercisesByYearsFragment_ViewBinding implements Unbinder {
  private ExercisesByYearsFragment target;

  /**
   * The spinner is held here so unbind can remove its listener after the target's fields are
   * nulled.
   */
  private View view7f090094;

  public ExercisesByYearsFragment_ViewBinding(final ExercisesByYearsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, and the description names the field
    // and method involved.
    view = Utils.findRequiredView(source, R.id.filter, "field 'vFilter' and method 'onFilterChanged'");
    target.vFilter = Utils.castView(view, R.id.filter, "field 'vFilter'", AppCompatSpinner.class);
    view7f090094 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Selections made in code, such as the one in fillFilter, also trigger a section reload.
        target.onFilterChanged();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.vSections = Utils.findRequiredViewAsType(source, R.id.list, "field 'vSections'", RecyclerView.class);
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
  }

  @Override
  public void unbind() {
    ExercisesByYearsFragment target = this.target;
    // The target is cleared on the first call, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFilter = null;
    target.vSections = null;
    target.vProgress = null;

    ((AdapterView<?>) view7f090094).setOnItemSelectedListener(null);
    // Clearing the reference releases the spinner together with the rest of the layout.
    view7f090094 = null;
  }
}
