/*
 * Binds the checkbox with id question_debug into DebugConsoleActivity.vDebugEnable and sends every
 * checked-state change to onDebugQuestion. unbind removes that listener and clears both
 * references.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class DebugConsoleActivity_ViewBinding implements Unbinder {
  private DebugConsoleActivity target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View view7f0b0229;

  public DebugConsoleActivity_ViewBinding(DebugConsoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DebugConsoleActivity_ViewBinding(final DebugConsoleActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener. A missing view makes
    // findRequiredView fail with a message naming both.
    view = Utils.findRequiredView(source, R.id.question_debug, "field 'vDebugEnable' and method 'onDebugQuestion'");
    target.vDebugEnable = Utils.castView(view, R.id.question_debug, "field 'vDebugEnable'", AppCompatCheckBox.class);
    view7f0b0229 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDebugQuestion(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    DebugConsoleActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vDebugEnable = null;

    ((CompoundButton) view7f0b0229).setOnCheckedChangeListener(null);
    view7f0b0229 = null;
  }
}
