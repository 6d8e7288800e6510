/*
 * Marker contract for the avatar picker presenter; it adds no methods.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface SelectAvatarPresenter extends BasePresenter {
}
