/*
 * Fetches the feedback URL from the repository and hands it to the view for display.
 */
package com.telletor.iqshaandroid.presentation.presenter.main;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationSupportView;

public class ConfirmationSupportPresenterImpl extends BasePresenterImpl<ConfirmationSupportView> implements ConfirmationSupportPresenter {
        @Override
        protected void doInject() {
                di().inject(this);
        }

        @Override
        public void feedback() {
                // A failed lookup goes to the empty error handler, so the view stays as it was and
                // the user is shown nothing.
                unsuscriber(repo()
                        .getFeedbackUrl()
                        .subscribe(
                                url -> view().showContent(url),
                                throwable -> { }
                        ));
        }
}
