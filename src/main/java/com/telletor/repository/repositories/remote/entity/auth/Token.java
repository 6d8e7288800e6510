/*
 * Holds an access token, a refresh token, a lifetime in seconds and a guid, mapped from snake_case
 * JSON keys. It also carries shared string constants: error codes, key names and grant type
 * values.
 */
package com.telletor.repository.repositories.remote.entity.auth;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.remote.internal.CalendarTypeAdapter;

import java.util.Calendar;

/**
 * Авторизационный токен
 */

public class Token {

    public static final String ERROR_ACCESS_DENIED = "E403";

    public static final String ERROR_INVALID_ACCESS = "A001";
    public static final String ERROR_ACCESS_TOKEN_NOT_FOUND = "A002";
    public static final String ERROR_ACCESS_DIED = "A003";
    public static final String ERROR_REFRESH_ACCESS_TOKEN = "A004";

    public static final String TIME = "TIME";

    public static final String EXPIRES_IN = "EXPIRES_IN";
    public static final String REFRESH_TOKEN = "REFRESH_TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String TOKEN_TYPE = "ru.iqsha";

    /**
     * These are grant type values; RefreshToken sends the first as its grant_type.
     */
    public static final String GRAND_TYPE_REFRESH_TOKEN = "refresh_token";
    public static final String GRAND_TYPE_PASSWORD = "password";

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private int expiresIn;
    private String guid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Turns the relative lifetime into an absolute expiry: the current time plus expiresIn
     * seconds, formatted with the server date format. For example, 3600 gives the moment one hour
     * after the call. The result depends on when this is called, so a later call yields a later
     * time.
     */
    public String getExpiresIn() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, expiresIn);
        return CalendarTypeAdapter.SERVER_DATE_FORMAT.format(calendar.getTime());
    }
}
