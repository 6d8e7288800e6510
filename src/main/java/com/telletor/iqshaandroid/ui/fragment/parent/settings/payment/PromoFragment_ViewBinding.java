/*
 * Connects a PromoFragment to its inflated layout. The constructor fills the fragment's vCode
 * field and routes clicks on the activate button to target.activate(). unbind reverses both, and
 * after that the binding cannot be used again.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.payment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class PromoFragment_ViewBinding implements Unbinder {
  private PromoFragment target;

  private View view7f0b0047;

  public PromoFragment_ViewBinding(final PromoFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or if that view is not an EditText, so the layout
    // must contain it.
    target.vCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'vCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activate, "method 'activate'");
    view7f0b0047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activate();
      }
    });
  }

  @Override
  public void unbind() {
    PromoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCode = null;

    view7f0b0047.setOnClickListener(null);
    view7f0b0047 = null;
  }
}
