/*
 * Lets the parent pick the app language from a radio group and apply it through the presenter,
 * with a progress view shown while that runs. LANGUAGES links the two sides: setLanguageSettingTo
 * checks the radio button at a language id's index. The apply button turns the checked button back
 * into its index, then calls setCurrentLanguage before applyLanguage.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.language;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.settings.LanguageView;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

/**
 * Choice of the app language: the device's, Russian or English. Applying it restarts the app.
 */
public class LanguageFragment extends BaseFragment<LanguagePresenter> implements LanguageView {

    /**
     * Radio button id for each language id of LanguagePresenterImpl, in that order.
     */
    private static final int[] LANGUAGES = {R.id.language_default, R.id.language_russian, R.id.language_english};

    private RadioGroup vLanguages;
    private View vProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        setTitle(R.string.settings_language);
        // The views can only be looked up once the layout is inflated. setLanguageSettingTo,
        // showLoading and hideLoading dereference these fields, so they must not run before
        // onAction.
        vLanguages = getView().findViewById(R.id.languages);
        vProgress = getView().findViewById(R.id.progress);
        getView().findViewById(R.id.apply).setOnClickListener(v -> {
            AudioManager.playClick(getContext(), R.raw.click);
            // When no button is checked, getCheckedRadioButtonId returns -1, which matches no
            // entry, so LANGUAGE_DEFAULT is kept. Otherwise the button's position becomes the id,
            // for example 2 for the English button.
            int language = LanguagePresenterImpl.LANGUAGE_DEFAULT;
            for (int i = 0; i < LANGUAGES.length; i++) {
                if (LANGUAGES[i] == vLanguages.getCheckedRadioButtonId()) language = i;
            }
            pr().setCurrentLanguage(language);
            pr().applyLanguage();
        });
    }

    @Override
    public void setLanguageSettingTo(int languageId) {
        // A languageId outside 0..2 throws ArrayIndexOutOfBoundsException.
        vLanguages.check(LANGUAGES[languageId]);
    }

    @Override
    public void showLoading() {
        vProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        vProgress.setVisibility(View.GONE);
    }
}
