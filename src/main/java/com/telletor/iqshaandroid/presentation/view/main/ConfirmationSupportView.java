/*
 * Screen contract whose single callback shows content loaded from a given URL.
 */
package com.telletor.iqshaandroid.presentation.view.main;

import com.telletor.iqshaandroid.presentation.view.BaseView;

public interface ConfirmationSupportView extends BaseView {

    void showContent(String url);
}
