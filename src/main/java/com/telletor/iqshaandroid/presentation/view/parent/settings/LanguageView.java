/*
 * Dialog screen contract for choosing a language. It exposes a Context and shows or hides loading
 * while a language id is applied.
 */
package com.telletor.iqshaandroid.presentation.view.parent.settings;

import android.content.Context;

import com.telletor.iqshaandroid.presentation.view.BaseDialogView;

public interface LanguageView extends BaseDialogView {
    void setLanguageSettingTo(int languageId);

    Context getContext();

    void showLoading();

    void hideLoading();
}
