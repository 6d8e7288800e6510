/*
 * Dialog contract that lists children and parents. The presenter reads the selected child and asks
 * the view to open the add-child, edit-child or edit-parent screen, or to report an unavailable
 * operation.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.repository.repositories.remote.entity.user.User;

import java.util.List;

public interface ProfilesView extends BaseDialogView {
    void showChildren(List<Child> children);

    void showParents(List<User> parents);

    Child getSelectedChild();

    void showAddChildView();

    void showEditChildView(Child child);

    void showEditParentView();

    void operationNotAvailable();
}
