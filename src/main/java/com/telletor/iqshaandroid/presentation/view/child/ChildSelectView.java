/*
 * The presenter lists the children and reads the chosen one back. It then moves on to the bottom
 * bar or to the form for one child.
 */
package com.telletor.iqshaandroid.presentation.view.child;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

/**
 * Choice of the child who plays.
 */
public interface ChildSelectView extends BaseDialogView {
    void showChildren(List<Child> children);

    Child getSelectedItem();

    void showBottomBarView();

    void showChildFillInformationView(Child child);
}
