/*
 * Request payload for a refresh-token grant: grant_type is fixed to Token's refresh_token value,
 * and the refresh token itself comes from the constructor.
 */
package com.telletor.repository.repositories.remote.entity.auth.request;

import com.google.gson.annotations.SerializedName;
import com.telletor.repository.repositories.remote.entity.auth.Token;

public class RefreshToken {

    @SerializedName("grant_type")
    private String grandType = Token.GRAND_TYPE_REFRESH_TOKEN;
    @SerializedName("refresh_token")
    private String refreshToken;

    public RefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
