/*
 * Connects a WrongAnswerActivity to its layout with ButterKnife. It stores the "why" view in vWhy
 * and sends clicks on why, next and close to the matching activity methods through debouncing
 * listeners. unbind() can run once: it clears vWhy, removes all three listeners and throws on a
 * second call.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class WrongAnswerActivity_ViewBinding implements Unbinder {
  private WrongAnswerActivity target;

  private View whyClickable;

  private View nextClickable;

  private View closeClickable;

  public WrongAnswerActivity_ViewBinding(WrongAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WrongAnswerActivity_ViewBinding(final WrongAnswerActivity target, View source) {
    this.target = target;

    View view;
    // The why view is looked up once and used both as the vWhy field and as a click target.
    view = Utils.findRequiredView(source, R.id.why, "field 'vWhy' and method 'why'");
    // castView throws, naming the field, if the view with this id is not a TextView.
    target.vWhy = Utils.castView(view, R.id.why, "field 'vWhy'", TextView.class);
    whyClickable = view;
    whyClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
    target.why();
      }
    });
    // The next view gets a click handler only and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextClickable = view;
    nextClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
    target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeClickable = view;
    // The close click calls the activity's own close(), which plays a sound and sets
    // RESULT_CANCELED.
    closeClickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    WrongAnswerActivity target = this.target;
    // Clearing target first makes any later unbind() call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vWhy = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    whyClickable.setOnClickListener(null);
    whyClickable = null;
    nextClickable.setOnClickListener(null);
    nextClickable = null;
    closeClickable.setOnClickListener(null);
    closeClickable = null;
  }
}
