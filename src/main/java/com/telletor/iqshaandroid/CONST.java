/*
 * Shared constants: a day.month.year date format in the device's default locale, Intent and Bundle
 * extra keys, the two values of the MODE extra, a request code for the cloud payment flow, and
 * notification extra keys.
 */
package com.telletor.iqshaandroid;

import java.text.SimpleDateFormat;
import java.util.Locale;

public interface CONST {
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    String MODE = "MODE";
    int MODE_SHOW = 1;
    int MODE_DOWNLOAD = 2;

    String CONTENT_ID = "CONTENT_ID";
    String CONTENT_ID_BUNDLE_ID = "CONTENT_ID_BUNDLE_ID";
    String DESTINATION_ID = "DESTINATION_ID";
    String IS_SYSTEM_ADD_ACCOUNT = "IS_SYSTEM_ADD_ACCOUNT";

    int REQUEST_CODE_CLOUD_PAYMENT = 827456;

    String NOTI_INTENT_EXTRA_TITLE = "com.telletor.iqshaandroid.title";
    String NOTI_INTENT_EXTRA_TEXT = "com.telletor.iqshaandroid.text";
    String NOTI_INTENT_EXTRA_TYPE = "com.telletor.iqshaandroid.type";
}
