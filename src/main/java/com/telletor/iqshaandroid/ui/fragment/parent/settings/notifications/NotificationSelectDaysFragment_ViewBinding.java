/*
 * Binds the fragment's list field to the layout's list view on construction and clears it on
 * unbind. A missing list id makes the constructor throw, and calling unbind twice throws too.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.notifications;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class NotificationSelectDaysFragment_ViewBinding implements Unbinder {
  private NotificationSelectDaysFragment target;

  public NotificationSelectDaysFragment_ViewBinding(NotificationSelectDaysFragment target,
      View source) {
    this.target = target;

    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", ListView.class);
  }

  @Override
  public void unbind() {
    NotificationSelectDaysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
  }
}
