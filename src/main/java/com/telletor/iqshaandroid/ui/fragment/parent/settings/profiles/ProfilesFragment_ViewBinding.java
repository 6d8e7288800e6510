/*
 * Wires ProfilesFragment to its inflated layout. The constructor looks up both RecyclerViews and
 * the add-child and pay buttons, failing if any is missing or has the wrong type. It then attaches
 * debounced click listeners that call addChild and payment. unbind reverses this by nulling the
 * fragment's list fields and detaching both listeners, and it may run only once.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.profiles;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ProfilesFragment_ViewBinding implements Unbinder {
  private ProfilesFragment target;

  /**
   * Kept so that unbind can detach the add_child listener; the pay button is held in the next
   * field for the same reason.
   */
  private View view7f0b004a;

  private View view7f0b0200;

  @UiThread
  public ProfilesFragment_ViewBinding(final ProfilesFragment target, View source) {
    this.target = target;

    View view;
    target.vChildren = Utils.findRequiredViewAsType(source, R.id.children, "field 'vChildren'", RecyclerView.class);
    target.vParents = Utils.findRequiredViewAsType(source, R.id.parents, "field 'vParents'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_child, "method 'addChild'");
    view7f0b004a = view;
    // The debounced listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addChild();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'payment'");
    view7f0b0200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilesFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChildren = null;
    target.vParents = null;

    view7f0b004a.setOnClickListener(null);
    view7f0b004a = null;
    view7f0b0200.setOnClickListener(null);
    view7f0b0200 = null;
  }
}
