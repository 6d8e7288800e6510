/*
 * Connects an IQToolbar to its layout by finding the back, logo, title and profile views by id,
 * with type checks. Debounced clicks on back and profile are routed to onBackPressed and
 * onProfileClick. The two clicked views are kept so that unbind can remove their listeners after
 * nulling every field, and a second unbind throws.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class IQToolbar_ViewBinding implements Unbinder {
  private IQToolbar target;

  private View view2131427441;

  private View view2131427871;

  public IQToolbar_ViewBinding(IQToolbar target) {
    this(target, target);
  }

  public IQToolbar_ViewBinding(final IQToolbar target, View source) {
    this.target = target;

    View view;
    // Back is stored as a plain View, so it is taken without a cast.
    view = Utils.findRequiredView(source, R.id.back, "field 'vBack' and method 'onBackPressed'");
    target.vBack = view;
    view2131427441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.vLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'vLogo'", ImageView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    // Profile is both a field and a click target, so it is found once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.profile, "field 'vProfile' and method 'onProfileClick'");
    target.vProfile = Utils.castView(view, R.id.profile, "field 'vProfile'", ImageView.class);
    view2131427871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
  }

  @Override
  public void unbind() {
    IQToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBack = null;
    target.vLogo = null;
    target.vTitle = null;
    target.vProfile = null;

    // Detaching the listeners releases their references to the target.
    view2131427441.setOnClickListener(null);
    view2131427441 = null;
    view2131427871.setOnClickListener(null);
    view2131427871 = null;
  }
}
