/*
 * Binds ChangeUserPasswordFragment to its layout. Three required EditText fields are assigned and
 * clicks on the save button are routed to target.save(). unbind clears all of these again.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ChangeUserPasswordFragment_ViewBinding implements Unbinder {
  private ChangeUserPasswordFragment target;

  /**
   * Kept only so unbind can detach the listener from the save button.
   */
  private View view7f0b0249;

  public ChangeUserPasswordFragment_ViewBinding(final ChangeUserPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.vOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'vOldPassword'", EditText.class);
    target.vNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'vNewPassword'", EditText.class);
    target.vRepeatNewPassword = Utils.findRequiredViewAsType(source, R.id.repeat_new_password, "field 'vRepeatNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view7f0b0249 = view;
    // The debouncing listener filters rapid repeat clicks before it calls save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUserPasswordFragment target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vOldPassword = null;
    target.vNewPassword = null;
    target.vRepeatNewPassword = null;

    view7f0b0249.setOnClickListener(null);
    view7f0b0249 = null;
  }
}
