/*
 * Wires ExplanationActivity to its layout by id: the title, the debug id text, the voice view and
 * the container. Clicking the voice view calls voice() and clicking the ok view calls close().
 * Both clickable views are kept so that unbind() can detach their listeners. unbind() clears
 * everything and throws if it is called a second time.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class ExplanationActivity_ViewBinding implements Unbinder {
  private ExplanationActivity target;

  private View view2131428078;

  private View view2131427806;

  public ExplanationActivity_ViewBinding(ExplanationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExplanationActivity_ViewBinding(final ExplanationActivity target, View source) {
    this.target = target;

    View view;
    target.vId = Utils.findRequiredViewAsType(source, R.id.e_id, "field 'vId'", TextView.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    // This view is both a bound field and a click target, so it is assigned to vVoice and also
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.voice, "field 'vVoice' and method 'voice'");
    target.vVoice = view;
    view2131428078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voice();
      }
    });
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'close'");
    view2131427806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ExplanationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above.
    this.target = null;

    target.vId = null;
    target.vTitle = null;
    target.vVoice = null;
    target.vContainer = null;

    // Detaching the listeners drops their references to the activity.
    view2131428078.setOnClickListener(null);
    view2131428078 = null;
    view2131427806.setOnClickListener(null);
    view2131427806 = null;
  }
}
