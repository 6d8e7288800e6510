package com.telletor.iqshaandroid.manager;

import android.content.Context;
import android.content.res.Configuration;

import com.telletor.iqshaandroid.presentation.presenter.parent.settings.LanguagePresenterImpl;
import com.telletor.repository.repositories.local.preference.PreferenceRepositoryImpl;

import java.util.Locale;

/**
 * Applies the language chosen on the language screen. It reads the stored choice itself, since it
 * runs before the app's component exists.
 */
public class LocaleManager {

    private LocaleManager() {
    }

    /**
     * Returns the context unchanged for the device language; otherwise makes the chosen locale
     * the default (the server choice follows it) and returns a context that uses it.
     */
    public static Context setLocale(Context context) {
        int language = new PreferenceRepositoryImpl(context).getCurrentLanguage();
        if (language == LanguagePresenterImpl.LANGUAGE_DEFAULT) {
            return context;
        }
        Locale locale = new Locale(language == LanguagePresenterImpl.LANGUAGE_RUSSIAN ? "ru" : "en");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
