/*
 * Connects NotificationFragment's fields and handlers to the inflated layout. The constructor
 * finds each view by id, casts it, and attaches listeners that forward to onChecked, repeat and
 * changeSwitch. Views that carry listeners are kept in fields so unbind can detach them and drop
 * every reference to the fragment's views.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View view7f0b010d;

  private View view7f0b0234;

  private View view7f0b0294;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.enable, "field 'vEnable' and method 'onChecked'");
    target.vEnable = Utils.castView(view, R.id.enable, "field 'vEnable'", SwitchCompat.class);
    view7f0b010d = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p1);
      }
    });
    target.vTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'vTime'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.repeat, "field 'vRepeat' and method 'repeat'");
    target.vRepeat = Utils.castView(view, R.id.repeat, "field 'vRepeat'", ViewGroup.class);
    view7f0b0234 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the next frame after a handled
    // click, so a fast double tap calls repeat once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeat();
      }
    });
    target.vDays = Utils.findRequiredViewAsType(source, R.id.days, "field 'vDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_ll, "method 'changeSwitch'");
    view7f0b0294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSwitch();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws instead of passing silently, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEnable = null;
    target.vTime = null;
    target.vRepeat = null;
    target.vDays = null;

    ((CompoundButton) view7f0b010d).setOnCheckedChangeListener(null);
    view7f0b010d = null;
    view7f0b0234.setOnClickListener(null);
    view7f0b0234 = null;
    view7f0b0294.setOnClickListener(null);
    view7f0b0294 = null;
  }
}
