/*
 * Picks the backend from the default locale's language, using the Russian host only for "ru" and
 * the international host for every other language.
 */
package com.telletor.repository.internal;

import java.util.Locale;

public class LocaleTool {

    public static String getServerUrl() {
        String url = System.getProperty("app.server.url");
        // The app.server.url property overrides only the URL; getServerDomain still follows the
        // locale.
        if (url != null) return url;
        return isLocaleRussia() ? "https://kidslearn-ru.example/" : "https://kidslearn-intl.example/";
    }

    public static String getServerDomain() {
        return isLocaleRussia() ? "kidslearn-ru.example" : "kidslearn-intl.example";
    }

    public static boolean isLocaleRussia() {
        return Locale.getDefault().getLanguage().equals("ru");
    }
}
