/*
 * Dialog contract that is filled with day titles and their checked states, and returns the
 * selected days as ints.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

public interface NotificationSelectDaysView extends BaseDialogView {
    void fillDays(String[] titles, int[] checkeds);

    int[] getSelectedDays();
}
