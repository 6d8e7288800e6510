/*
 * Binds IntroductionActivity to its layout: it finds the title, voice, profile and container views
 * by id and stores them in the activity's fields. It also wires four clickable views to the
 * activity's voice, cancel, next and result methods. Every lookup is required, so the activity's
 * content view must be set before construction. unbind reverses the work once by clearing the
 * activity's fields and detaching the listeners.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class IntroductionActivity_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private IntroductionActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener, since the activity itself
   * only holds a field for the voice view.
   */
  private View voiceView;
  private View closeView;
  private View nextView;
  private View resultView;

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice, "field 'vVoice' and method 'voice'");
    target.vVoice = view;
    voiceView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voice();
      }
    });
    target.vProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'vProfile'", ImageView.class);
    target.vContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'vContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'cancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.result, "method 'result'");
    resultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.result();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionActivity target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.vVoice = null;
    target.vProfile = null;
    target.vContainer = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    voiceView.setOnClickListener(null);
    voiceView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    resultView.setOnClickListener(null);
    resultView = null;
  }
}
