/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
 * Only the members the app calls; see BillingClient for how it answers (unpaid).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built, as in the library, from the purchase JSON: purchaseToken, purchaseState (4 pending, any
 * other value purchased), obfuscatedAccountId, obfuscatedProfileId. Only tests build one.
 */
public class Purchase {

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final JSONObject mJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        mJson = new JSONObject(jsonPurchaseInfo);
    }

    public int getPurchaseState() {
        return mJson.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return mJson.optString("purchaseToken");
    }

    public AccountIdentifiers getAccountIdentifiers() {
        String account = mJson.optString("obfuscatedAccountId", null);
        String profile = mJson.optString("obfuscatedProfileId", null);
        return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
    }

    public static final class AccountIdentifiers {
        private final String mObfuscatedAccountId;
        private final String mObfuscatedProfileId;

        AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
            mObfuscatedAccountId = obfuscatedAccountId;
            mObfuscatedProfileId = obfuscatedProfileId;
        }

        public String getObfuscatedAccountId() {
            return mObfuscatedAccountId;
        }

        public String getObfuscatedProfileId() {
            return mObfuscatedProfileId;
        }
    }
}
