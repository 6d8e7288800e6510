/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry serves.
 * Only the members the app calls; see BillingClient for how it answers (unpaid).
 */
package com.android.billingclient.api;

import java.util.Locale;

/**
 * The price comes from the app's product id, com.iqsha.inapp_X_Y_Z[ift]: X, Y and Z children for
 * 6, 12 and 24 months at 30, 50 and 80 USD each.
 */
public final class ProductDetails {
    private static final long[] TERM_PRICES = {30, 50, 80};

    private final String mProductId;
    private final String mProductType;
    private final OneTimePurchaseOfferDetails mOffer;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
        String[] counts = productId.substring(productId.indexOf("inapp_") + 6).replaceAll("[^0-9_]", "").split("_");
        long price = 0;
        for (int i = 0; i < counts.length && i < TERM_PRICES.length; i++) {
            price += Integer.parseInt(counts[i]) * TERM_PRICES[i];
        }
        mOffer = new OneTimePurchaseOfferDetails(price);
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getDescription() {
        return mProductId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOffer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long mPrice;

        OneTimePurchaseOfferDetails(long price) {
            mPrice = price;
        }

        public String getFormattedPrice() {
            return String.format(Locale.US, "$%d.00", mPrice);
        }

        public long getPriceAmountMicros() {
            return mPrice * 1000000L;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }
}
