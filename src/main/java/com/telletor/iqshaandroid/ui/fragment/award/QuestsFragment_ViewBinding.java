/*
 * Looks up QuestsFragment's list and progress views by id, failing at bind time if either is
 * missing. No click listeners are attached. unbind only nulls the two fields.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class QuestsFragment_ViewBinding implements Unbinder {
  private QuestsFragment target;

  @UiThread
  public QuestsFragment_ViewBinding(QuestsFragment target, View source) {
    this.target = target;

    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
    // The progress view is bound as a plain View because the fragment only changes its visibility.
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestsFragment target = this.target;
    // target is cleared first, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
    target.vProgress = null;
  }
}
