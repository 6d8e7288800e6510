/*
 * Fetches the feedback URL from the repository and passes it to the view to show.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.SettingsView;

public class SettingsPresenterImpl extends BasePresenterImpl<SettingsView> implements SettingsPresenter {

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void feedback() {
        // On failure the error is only printed; the view gets no alert.
        unsuscriber(repo().getFeedbackUrl()
                .subscribe(url -> view().showFeedback(url), Throwable::printStackTrace));
    }
}
