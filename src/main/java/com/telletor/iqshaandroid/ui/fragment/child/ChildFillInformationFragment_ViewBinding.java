/*
 * Links the fields of a ChildFillInformationFragment to views found in a root view and routes
 * clicks on the ok view to its ok method. unbind reverses this.
 */
package com.telletor.iqshaandroid.ui.fragment.child;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.ChildBirthdaySelectView;

public class ChildFillInformationFragment_ViewBinding implements Unbinder {
  private ChildFillInformationFragment target;

  private View okView;

  public ChildFillInformationFragment_ViewBinding(ChildFillInformationFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all four views.
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", EditText.class);
    target.vBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'vBirthday'", ChildBirthdaySelectView.class);
    target.vAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'vAge'", AppCompatSpinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okView = view;
    // Debouncing drops clicks that come in quick succession, so a double tap triggers ok once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    ChildFillInformationFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vName = null;
    target.vBirthday = null;
    target.vAge = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
