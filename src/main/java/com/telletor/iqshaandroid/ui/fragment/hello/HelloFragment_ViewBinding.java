/*
 * Connects a HelloFragment to its inflated layout. The constructor looks up the pager, the
 * indicator and the two buttons, failing if any is missing. It writes the views into the
 * fragment's fields and routes button clicks to registration() and authorization(). The button
 * views are kept so that unbind() can detach their listeners and null every reference it set.
 * unbind() may run only once per binding.
 */
package com.telletor.iqshaandroid.ui.fragment.hello;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.AutoLoopViewPager;

import me.relex.circleindicator.CircleIndicator;

public class HelloFragment_ViewBinding implements Unbinder {
  private HelloFragment target;

  /**
   * Registration button, kept only so unbind() can remove its click listener.
   */
  private View view2131427891;

  /**
   * Authorization button, kept for the same reason as the registration button.
   */
  private View view2131427429;

  public HelloFragment_ViewBinding(final HelloFragment target, View source) {
    this.target = target;

    View view;
    target.vPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'vPager'", AutoLoopViewPager.class);
    target.vCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'vCircleIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.registration, "method 'registration'");
    view2131427891 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registration();
      }
    });
    view = Utils.findRequiredView(source, R.id.authorization, "method 'authorization'");
    view2131427429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authorization();
      }
    });
  }

  @Override
  public void unbind() {
    HelloFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPager = null;
    target.vCircleIndicator = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which hold
    // the fragment.
    view2131427891.setOnClickListener(null);
    view2131427891 = null;
    view2131427429.setOnClickListener(null);
    view2131427429 = null;
  }
}
