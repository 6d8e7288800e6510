/*
 * Dialog screen contract for entering a promo code. It supplies the code and a list of children,
 * and is told on success.
 */
package com.telletor.iqshaandroid.presentation.view.parent.payment;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.List;

public interface PromoView extends BaseDialogView {
    String CHILDREN = "CHILDREN";

    void success();

    String getCode();

    List<Child> getChildren();
}
