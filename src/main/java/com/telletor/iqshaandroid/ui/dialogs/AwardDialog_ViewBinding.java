/*
 * Binds vAward to R.id.award and makes R.id.close call target.close() through a
 * DebouncingOnClickListener. The close view is kept in view7f0b00ad so unbind can remove its
 * listener; unbind also clears vAward and the target, and a second call throws
 * IllegalStateException.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class AwardDialog_ViewBinding implements Unbinder {
  private AwardDialog target;

  private View view7f0b00ad;

  public AwardDialog_ViewBinding(final AwardDialog target, View source) {
    this.target = target;

    View view;
    target.vAward = Utils.findRequiredViewAsType(source, R.id.award, "field 'vAward'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view7f0b00ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    AwardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAward = null;

    // Detaching the listener drops its reference to the dialog.
    view7f0b00ad.setOnClickListener(null);
    view7f0b00ad = null;
  }
}
