/*
 * Binds ChildAddEditFragment to its layout. The avatar image and the save button are each both a
 * field and a click target, and the name, birthday and age views are plain fields. unbind clears
 * all of them.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.ChildBirthdaySelectView;

public class ChildAddEditFragment_ViewBinding implements Unbinder {
  private ChildAddEditFragment target;

  /**
   * Held only so unbind can remove the avatar's click listener.
   */
  private View view7f0b006d;

  private View view7f0b0249;

  public ChildAddEditFragment_ViewBinding(final ChildAddEditFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. castView then checks the type and
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'vAvatar' and method 'selectAvatar'");
    target.vAvatar = Utils.castView(view, R.id.avatar, "field 'vAvatar'", ImageView.class);
    view7f0b006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatar();
      }
    });
    target.vName = Utils.findRequiredViewAsType(source, R.id.name, "field 'vName'", EditText.class);
    target.vBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'vBirthday'", ChildBirthdaySelectView.class);
    target.vAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'vAge'", AppCompatSpinner.class);
    // vSave stays a plain View, so no cast is needed. The fragment enables it from fillAges.
    view = Utils.findRequiredView(source, R.id.save, "field 'vSave' and method 'save'");
    target.vSave = view;
    view7f0b0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ChildAddEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind throws instead of
    // touching stale views.
    this.target = null;

    target.vAvatar = null;
    target.vName = null;
    target.vBirthday = null;
    target.vAge = null;
    target.vSave = null;

    view7f0b006d.setOnClickListener(null);
    view7f0b006d = null;
    view7f0b0249.setOnClickListener(null);
    view7f0b0249 = null;
  }
}
