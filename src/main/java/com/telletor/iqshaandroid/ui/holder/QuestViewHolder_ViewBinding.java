/*
 * Binds QuestViewHolder's single icon field to the row's icon ImageView through ButterKnife, and
 * releases it on unbind.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class QuestViewHolder_ViewBinding implements Unbinder {
  private QuestViewHolder target;

  public QuestViewHolder_ViewBinding(QuestViewHolder target, View source) {
    this.target = target;

    // Throws naming vIcon if the layout lacks the icon id or it is not an ImageView.
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'vIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vIcon = null;
  }
}
