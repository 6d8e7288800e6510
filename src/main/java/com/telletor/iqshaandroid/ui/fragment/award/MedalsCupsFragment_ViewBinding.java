/*
 * Looks up MedalsCupsFragment's count, explanation and list views by id and checks each view's
 * type. A missing or mistyped view fails at bind time. No click listeners are attached, so unbind
 * only nulls the three fields.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class MedalsCupsFragment_ViewBinding implements Unbinder {
  private MedalsCupsFragment target;

  @UiThread
  public MedalsCupsFragment_ViewBinding(MedalsCupsFragment target, View source) {
    this.target = target;

    target.vCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'vCount'", TextView.class);
    target.vExplanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'vExplanation'", TextView.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalsCupsFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCount = null;
    target.vExplanation = null;
    target.vList = null;
  }
}
