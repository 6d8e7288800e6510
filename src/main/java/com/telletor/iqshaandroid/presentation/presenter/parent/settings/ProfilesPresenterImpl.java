/*
 * Lists the children and the single parent account each time the screen resumes. The edit and add
 * screens are gated on the repository reporting the remote side available. Each check either opens
 * the requested screen or tells the view that the operation is not available.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.ProfilesView;

import java.util.Collections;

public class ProfilesPresenterImpl extends BasePresenterImpl<ProfilesView> implements ProfilesPresenter{
    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onResume() {
        // The two requests are independent, so either list may appear first, and one can fail
        // while the other still shows.
        unsuscriber(repo().getChildren().subscribe(
                children -> view().showChildren(children),
                e -> view().showAlert(e.getMessage())));

        unsuscriber(repo().getUser().subscribe(
                user -> view().showParents(Collections.singletonList(user)),
                e -> view().showAlert(e.getMessage())
        ));
    }

    @Override
    public void checkAllowsChildEdit() {
        if (repo().isRemoteAvailable()) {
            view().showEditChildView(view().getSelectedChild());
        } else {
            view().operationNotAvailable();
        }
    }

    @Override
    public void checkAllowsChildAdd() {
        if (repo().isRemoteAvailable()) {
            view().showAddChildView();
        } else {
            view().operationNotAvailable();
        }
    }

    @Override
    public void checkAllowsParentEdit() {
        if (repo().isRemoteAvailable()) {
            view().showEditParentView();
        } else {
            view().operationNotAvailable();
        }
    }
}
