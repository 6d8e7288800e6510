/*
 * Looks up AwardFragment's views in the inflated layout and routes taps on the quest, medals and
 * cups views to the fragment's quest, medals and cups methods. Each lookup is required, so a
 * layout missing one of these ids fails at bind time, with the quoted field or method name in the
 * error. unbind clears the fragment's fields and detaches the three listeners, and it can succeed
 * only once per instance.
 */
package com.telletor.iqshaandroid.ui.fragment.award;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class AwardFragment_ViewBinding implements Unbinder {
  private AwardFragment target;

  /**
   * These views are kept here because unbind must detach their listeners, and medals and cups have
   * no field in the fragment.
   */
  private View vQuest;

  private View vMedals;

  private View vCups;

  @UiThread
  public AwardFragment_ViewBinding(final AwardFragment target, View source) {
    this.target = target;

    target.vMedalsNew = Utils.findRequiredView(source, R.id.medals_new, "field 'vMedalsNew'");
    target.vCupsNew = Utils.findRequiredView(source, R.id.cups_new, "field 'vCupsNew'");
    View view;
    // The quest view is both a field and a click target, so it is found once, cast to ImageView
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.quest, "field 'vQuest' and method 'quest'");
    target.vQuest = Utils.castView(view, R.id.quest, "field 'vQuest'", ImageView.class);
    vQuest = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the quest screen
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quest();
      }
    });
    target.vQuestProgress = Utils.findRequiredViewAsType(source, R.id.quest_progress, "field 'vQuestProgress'", ProgressBar.class);
    // Medals and cups are looked up only to attach listeners; the fragment keeps no reference to
    // them.
    view = Utils.findRequiredView(source, R.id.medals, "method 'medals'");
    vMedals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.medals();
      }
    });
    view = Utils.findRequiredView(source, R.id.cups, "method 'cups'");
    vCups = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cups();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMedalsNew = null;
    target.vCupsNew = null;
    target.vQuest = null;
    target.vQuestProgress = null;

    // Listeners are removed so the views no longer call back into a fragment whose fields are now
    // null.
    vQuest.setOnClickListener(null);
    vQuest = null;
    vMedals.setOnClickListener(null);
    vMedals = null;
    vCups.setOnClickListener(null);
    vCups = null;
  }
}
