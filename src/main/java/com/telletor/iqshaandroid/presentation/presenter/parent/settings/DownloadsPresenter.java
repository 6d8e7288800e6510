/*
 * Contract for a downloads screen presenter with one action to remove an item.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface DownloadsPresenter extends BasePresenter {
    void remove();
}
