/*
 * Contract for picking a language code with setCurrentLanguage and then applying it with
 * applyLanguage.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.settings;

import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;

public interface LanguagePresenter extends BasePresenter {
    void applyLanguage();
    void setCurrentLanguage(int current_language);
}
