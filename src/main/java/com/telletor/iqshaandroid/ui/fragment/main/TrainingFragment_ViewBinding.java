/*
 * Binds the training list, the quest image and the quest progress bar into TrainingFragment,
 * failing if any of them is missing. unbind() nulls all three fields. The fragment's Picasso
 * callback and its error handler null-check the progress bar, so both are harmless after
 * unbinding. A second call to unbind() throws.
 */
package com.telletor.iqshaandroid.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.IQContentHorizontalListView;

public class TrainingFragment_ViewBinding implements Unbinder {
  private TrainingFragment target;

  public TrainingFragment_ViewBinding(TrainingFragment target, View source) {
    this.target = target;

    target.vTraining = Utils.findRequiredViewAsType(source, R.id.training, "field 'vTraining'", IQContentHorizontalListView.class);
    target.vQuest = Utils.findRequiredViewAsType(source, R.id.quest, "field 'vQuest'", ImageView.class);
    target.vQuestProgress = Utils.findRequiredViewAsType(source, R.id.quest_progress, "field 'vQuestProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TrainingFragment target = this.target;
    // The target field is cleared on the first call, so this check makes a repeated unbind() fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTraining = null;
    target.vQuest = null;
    target.vQuestProgress = null;
  }
}
