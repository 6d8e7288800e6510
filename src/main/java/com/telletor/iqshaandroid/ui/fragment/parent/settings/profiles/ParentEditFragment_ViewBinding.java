/*
 * Binds ParentEditFragment to its layout. Four fields are assigned, and the avatar view also
 * serves as a click target. Five more buttons (save, change password, exit, delete user and pay)
 * are routed to the fragment's methods. Each clicked view is kept in its own field so unbind can
 * detach every listener and null the fragment's fields.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ParentEditFragment_ViewBinding implements Unbinder {
  private ParentEditFragment target;

  /**
   * Each of these six fields holds one clicked view and is used only to clear its listener in
   * unbind.
   */
  private View view7f0b006d;

  private View view7f0b009f;

  private View view7f0b011b;

  private View view7f0b0249;

  private View view7f0b0200;

  private View view7f0b00db;

  public ParentEditFragment_ViewBinding(final ParentEditFragment target, View source) {
    this.target = target;

    View view;
    // The avatar lookup serves both vAvatar and selectAvatar. castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'vAvatar' and method 'selectAvatar'");
    target.vAvatar = Utils.castView(view, R.id.avatar, "field 'vAvatar'", ImageView.class);
    view7f0b006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatar();
      }
    });
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'vEmail'", TextView.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", TextView.class);
    // progress is required here, so the layout must include it. The fragment's null checks on it
    // only come into play after unbind clears it.
    target.progress = Utils.findRequiredViewAsType(source, R.id.parent_edit_progress, "field 'progress'", ProgressBar.class);
    // Save, change password, exit, delete user and pay are bound only as click targets, not as
    // fields.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view7f0b0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "method 'changePassword'");
    view7f0b009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'exit'");
    view7f0b011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_user, "method 'deleteUser'");
    view7f0b00db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'pay'");
    view7f0b0200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    ParentEditFragment target = this.target;
    // A second unbind throws here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAvatar = null;
    target.vEmail = null;
    target.vName = null;
    target.progress = null;

    // Listeners are removed so the views no longer hold the fragment through them after unbind.
    view7f0b006d.setOnClickListener(null);
    view7f0b006d = null;
    view7f0b0249.setOnClickListener(null);
    view7f0b0249 = null;
    view7f0b009f.setOnClickListener(null);
    view7f0b009f = null;
    view7f0b011b.setOnClickListener(null);
    view7f0b011b = null;
    view7f0b00db.setOnClickListener(null);
    view7f0b00db = null;
    view7f0b0200.setOnClickListener(null);
    view7f0b0200 = null;
  }
}
