/*
 * Loads either parent or child avatars, chosen by the view's type, and shows them in the view.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.SelectAvatarView;

public class SelectAvatarPresenterImpl extends BasePresenterImpl<SelectAvatarView> implements SelectAvatarPresenter {
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        // 2: parent avatars, 1: child avatars
        switch (view().getType()) {
            // A type that matches neither constant loads nothing.
            case SelectAvatarView.TYPE_PARENT:
                // Errors are only printed to the stack trace, so a failed load leaves the picker
                // empty and shows no alert.
                unsuscriber(repo().getParentAvatars().subscribe(avatars -> view().showAvatars(avatars), Throwable::printStackTrace));
                break;
            case SelectAvatarView.TYPE_CHILDREN:
                unsuscriber(repo().getChildAvatars().subscribe(avatars -> view().showAvatars(avatars), Throwable::printStackTrace));
                break;
        }

    }
}
