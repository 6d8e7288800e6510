/*
 * Binds IQBottomBar to its inflated layout: it looks up each tab container, icon and label below a
 * source view and assigns them to the bar's fields. It also routes clicks on the five tab
 * containers to the bar's onItemClick through debouncing listeners. It keeps its own references to
 * those five containers so that unbind can detach their listeners after clearing the bar's fields.
 * unbind may run only once per instance, because it nulls target, which later calls check.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class IQBottomBar_ViewBinding implements Unbinder {
  /**
   * Bar being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private IQBottomBar target;

  /**
   * Own references to the five clickable tab containers, kept so that unbind can remove their
   * click listeners after the bar's fields are nulled.
   */
  private View vain;

  private View vexercise;

  private View vaward;

  private View vreport;

  private View vSettings;

  /**
   * Uses the bar both as the target and as the root searched for views.
   */
  public IQBottomBar_ViewBinding(IQBottomBar target) {
    this(target, target);
  }

  public IQBottomBar_ViewBinding(final IQBottomBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description string, naming the field
    // and method, if the id is not found below source.
    view = Utils.findRequiredView(source, R.id.training, "field 'vTraining' and method 'onItemClick'");
    target.vTraining = view;
    vain = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one too closely, and
    // otherwise passes the clicked view on to onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exercise, "field 'vExercise' and method 'onItemClick'");
    target.vExercise = view;
    vexercise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award, "field 'vAward' and method 'onItemClick'");
    target.vAward = view;
    vaward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "field 'vReport' and method 'onItemClick'");
    target.vReport = view;
    vreport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'vSettings' and method 'onItemClick'");
    target.vSettings = view;
    vSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The typed lookup also fails if the view it finds is not of the given class.
    target.vTrainingImage = Utils.findRequiredViewAsType(source, R.id.training_image, "field 'vTrainingImage'", ImageView.class);
    target.vTrainingText = Utils.findRequiredViewAsType(source, R.id.training_text, "field 'vTrainingText'", TextView.class);
    target.vExerciseImage = Utils.findRequiredViewAsType(source, R.id.exercise_image, "field 'vExerciseImage'", ImageView.class);
    target.vExerciseText = Utils.findRequiredViewAsType(source, R.id.exercise_text, "field 'vExerciseText'", TextView.class);
    target.vAwardImage = Utils.findRequiredViewAsType(source, R.id.award_image, "field 'vAwardImage'", ImageView.class);
    target.vAwardText = Utils.findRequiredViewAsType(source, R.id.award_text, "field 'vAwardText'", TextView.class);
    target.vReportImage = Utils.findRequiredViewAsType(source, R.id.report_image, "field 'vReportImage'", ImageView.class);
    target.vReportText = Utils.findRequiredViewAsType(source, R.id.report_text, "field 'vReportText'", TextView.class);
    target.vSettingsImage = Utils.findRequiredViewAsType(source, R.id.settings_image, "field 'vSettingsImage'", ImageView.class);
    target.vSettingsText = Utils.findRequiredViewAsType(source, R.id.settings_text, "field 'vSettingsText'", TextView.class);
  }

  @Override
  public void unbind() {
    IQBottomBar target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTraining = null;
    target.vExercise = null;
    target.vAward = null;
    target.vReport = null;
    target.vSettings = null;
    target.vTrainingImage = null;
    target.vTrainingText = null;
    target.vExerciseImage = null;
    target.vExerciseText = null;
    target.vAwardImage = null;
    target.vAwardText = null;
    target.vReportImage = null;
    target.vReportText = null;
    target.vSettingsImage = null;
    target.vSettingsText = null;

    // Removing the listeners stops the containers from holding a reference back to the bar through
    // the anonymous classes.
    vain.setOnClickListener(null);
    vain = null;
    vexercise.setOnClickListener(null);
    vexercise = null;
    vaward.setOnClickListener(null);
    vaward = null;
    vreport.setOnClickListener(null);
    vreport = null;
    vSettings.setOnClickListener(null);
    vSettings = null;
  }
}
