/*
 * Wraps the Google Play BillingClient for one-time in-app products: it connects when built,
 * fetches the billing country and product details, launches purchases and consumes bought items. A
 * purchase carries two strings through Play: the children map as JSON in the profile id field and
 * the price as Base64 text in the account id field. After consumption both are read back and given
 * to the listener with the purchase token. Purchases from launchBillingFlow and from
 * queryPurchases both go through processPurchases, so a PURCHASED item is reported as a success
 * only after Play confirms it was consumed. One listener field receives all purchase and setup
 * callbacks; the constructor, purchase and bind replace it, and each use checks it for null.
 */
package com.telletor.iqshaandroid.manager.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Returned by purchase in place of a billing response code when the product has no one-time
     * offer or the children JSON is longer than 64 characters, so callers must check the result
     * for this value as well as for BillingResponseCode values.
     */
    public static final int ITEM_TO_LONG = 999;

    /**
     * Built once in the constructor with this object as the purchase-update listener, so
     * reconnects reuse the same client.
     */
    private final BillingClient billingClient;
    /**
     * Target of purchase and setup results; it may be null after unBind, and every use checks for
     * that, so results that arrive then are dropped.
     */
    private BillingPurchaseResponseListener purchaseResultListener;

    /**
     * Price carried through the purchase in the account id field, as text such as "USD_2.00"
     * encoded in Base64.
     */
    public class PricePayload {

        private double amount = 0;
        private String currencyCode = "";

        /**
         * Reverses toBase64Str by decoding, splitting on the underscore, and taking the currency
         * before it and the amount after it. Any failure is swallowed, such as a null or malformed
         * string or a missing second part. It leaves amount 0, and leaves currency "" unless the
         * first part was already read.
         */
        public PricePayload(String base64Payload) {
            try {
                String str = new String(Base64.decode(base64Payload, Base64.DEFAULT));
                String[] values = str.split("\\_");
                currencyCode = values[0];
                amount = Double.parseDouble(values[1]);
            } catch (Exception ignored) {
            }
        }

        public double getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public PricePayload(String currencyCode, double amount) {
            this.amount = amount;
            this.currencyCode = currencyCode;
        }

        public String toBase64Str() {
            // Locale.US keeps the decimal separator a dot, so parseDouble can read it back; the
            // amount is rounded to two places, e.g. "EUR" and 2.0 give "EUR_2.00".
            String priceStr = String.format(Locale.US, "%s_%.2f", currencyCode, amount);
            return Base64.encodeToString(priceStr.getBytes(), Base64.DEFAULT);
        }
    }

    public BillingHelper(Context context, BillingPurchaseResponseListener purchaseResponseListener) {
        this.purchaseResultListener = purchaseResponseListener;
        // enablePendingPurchases lets pending purchases reach processPurchases, where they are
        // reported as failures rather than consumed.
        this.billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection starts at once; its result reaches onBillingSetupFinished and then the
        // listener passed here.
        connectToBillingService();
    }


    /**
     * Get billing config async
     *
     * @param responseListener response listener
     */
    public void getBillingConfigurationAsync(BillingConfigurationResponseListener responseListener) {
        GetBillingConfigParams getBillingConfigParams = GetBillingConfigParams.newBuilder().build();
        billingClient.getBillingConfigAsync(getBillingConfigParams, new BillingConfigResponseListener() {
            @Override
            public void onBillingConfigResponse(@NonNull BillingResult billingResult, @Nullable BillingConfig billingConfig) {
                // A null config counts as an error. On failure the country code is "". A null
                // responseListener is allowed and gets no callback.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && billingConfig != null) {
                    String countryCode = billingConfig.getCountryCode();
                    if (null != responseListener) {
                        responseListener.onBillingConfigurationResponse(true, countryCode);
                    }
                } else {
                    if (null != responseListener) {
                        responseListener.onBillingConfigurationResponse(false, "");
                    }
                }
            }
        });
    }

    /**
     * Asks for all ids as INAPP products in one request. billingListener is called without a null
     * check, so it must be non-null; a non-OK result gives an empty list.
     */
    public void getInAppProductsAsync(List<String> productIds, BillingProductsResponseListener billingListener) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();

        for (String id : productIds) {
            products.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                (result, productDetailsList) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        billingListener.onProductDetailsResponse(true, productDetailsList);
                    } else {
                        billingListener.onProductDetailsResponse(false, new ArrayList<>());
                    }
                }
        );


    }

    /**
     * Owned purchases go to processPurchases whatever the response code is, so PURCHASED items
     * that were never consumed are consumed now and reported to the current listener.
     */
    public void queryPurchases() {
        billingClient.queryPurchasesAsync(
                BillingClient.ProductType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        processPurchases(list);
                    }
                }
        );
    }

    /**
     * Returns either ITEM_TO_LONG or the response code of launchBillingFlow; the purchase outcome
     * arrives later through onPurchasesUpdated to the listener set here.
     */
    public int purchase(Activity context, ProductDetails productDetails, Map<String, Integer> children, BillingPurchaseResponseListener listener) {
        // This is set before any check, so the new listener stays in place even when the method
        // returns ITEM_TO_LONG.
        purchaseResultListener = listener;

        // The children map as JSON, e.g. {"a":1}, goes in the profile id field and is parsed back
        // in handlePurchase.
        String obfuscatedProfileId = childToStr(children);
        ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
        if (offerDetails == null) {
            return ITEM_TO_LONG;
        }
        String priceCurrencyStr = offerDetails.getPriceCurrencyCode();
        long priceAmountMicros = offerDetails.getPriceAmountMicros();
        // Micros become whole units by long division before turning into a double, e.g. 2000000
        // micros gives amount 2 and text like "USD_2.00".
        PricePayload priceStr = new PricePayload(priceCurrencyStr, priceAmountMicros / 1000000L);

        // A payload over 64 characters is refused here without launching the flow.
        if (isChildrenPayloadCorrect(obfuscatedProfileId)) {
            BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList2 = new ArrayList<>();
            // Each flow carries exactly one product.
            productDetailsParamsList2.add(productDetailsParamsList);

            // Launch the billing flow
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList2)
                    .setObfuscatedProfileId(obfuscatedProfileId)
                    .setObfuscatedAccountId(priceStr.toBase64Str())
                    .build();
            // Shows the Play purchase screen over the given activity; the returned code only says
            // whether the flow started.
            BillingResult billingResult = billingClient.launchBillingFlow(context, billingFlowParams);
            return billingResult.getResponseCode();
        } else {
            return ITEM_TO_LONG;
        }
    }

    /**
     * Replaces the result listener without starting a purchase, in the same way purchase does.
     */
    public void bind(BillingPurchaseResponseListener listener) {
        this.purchaseResultListener = listener;
    }


    /**
     * Consumption still goes ahead after this, but its results are dropped until a listener is
     * bound again.
     */
    public void unBind() {
        this.purchaseResultListener = null;
    }

    /**
     * For example, {"a":1,"b":2} is 13 characters and passes.
     */
    private boolean isChildrenPayloadCorrect(String payload) {
        return payload.length() <= 64;
    }

    /**
     * The TypeToken gives Gson the generic Map<String, Integer> type; childStrToMap parses this
     * format back.
     */
    private String childToStr(Map<String, Integer> map) {
        Gson gson = new Gson();
        return gson.toJson(map,
                new TypeToken<Map<String, Integer>>() {
                }.getType()
        );
    }

    private Map<String, Integer> childStrToMap(String str) {
        Gson gson = new Gson();
        return gson.fromJson(
                str,
                new TypeToken<Map<String, Integer>>() {
                }.getType()
        );
    }

    private String obfuscatedChildren(Map<String, Integer> map) {
        Gson gson = new Gson();
        String str = gson.toJson(map,
                new TypeToken<Map<String, Integer>>() {
                }.getType()
        );
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    private Map<String, Integer> deobfuscatedChildren(String str) {
        String decodedString = new String(Base64.decode(str, Base64.DEFAULT));
        Gson gson = new Gson();
        Map<String, Integer> childMap = gson.fromJson(decodedString,
                new TypeToken<Map<String, Integer>>() {
                }.getType()
        );

        return childMap;
    }

    /**
     * Checks each purchase: PURCHASED goes to consumption, while PENDING and UNSPECIFIED_STATE are
     * reported as DEVELOPER_ERROR failures that name the state. An empty list does nothing.
     */
    private void processPurchases(List<Purchase> list) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                if (purchaseResultListener != null) {
                    purchaseResultListener.onPurchaseResultFail(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Purchase.PurchaseState.PENDING");
                }
            }

            if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                if (purchaseResultListener != null) {
                    purchaseResultListener.onPurchaseResultFail(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Purchase.PurchaseState.UNSPECIFIED_STATE");
                }
            }
        }
    }

    /**
     * Success is reported only from the consume callback, so the map, price and token reach the
     * listener after Play confirms the item was consumed.
     */
    private void handlePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                try {
                    // requireNonNull throws when account identifiers are absent; that, or a Gson
                    // parse error, is caught below and reported as DEVELOPER_ERROR with the
                    // exception message.
                    Map<String, Integer> map = childStrToMap(Objects.requireNonNull(purchase.getAccountIdentifiers()).getObfuscatedProfileId());
                    // This line does not throw for a bad price, because PricePayload swallows its
                    // own errors and falls back to 0 and "".
                    PricePayload priceStr = new PricePayload(purchase.getAccountIdentifiers().getObfuscatedAccountId());
                    if (purchaseResultListener != null) {
                        purchaseResultListener.onPurchaseResultSuccess(map, priceStr, purchase.getPurchaseToken());
                    }
                } catch (Exception e) {
                    if (purchaseResultListener != null) {
                        purchaseResultListener.onPurchaseResultFail(BillingClient.BillingResponseCode.DEVELOPER_ERROR, String.format(Locale.ENGLISH, "Consume exception: %s", e.getMessage()));
                    }

                }

            } else {
                if (purchaseResultListener != null) {
                    // A non-OK consume result passes its own response code to the listener.
                    purchaseResultListener.onPurchaseResultFail(billingResult.getResponseCode(), "ConsumeResponse");
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }


    /**
     * Starts a connection only when the client is not ready; the constructor and the disconnect
     * handlers call it.
     */
    private void connectToBillingService() {
        if (billingClient != null && !billingClient.isReady()) {
            // если наш клиент не готов - переподключаемся к биллингу
            billingClient.startConnection(this);
        }
    }

    @Override
    public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // An OK result with a null list falls to the last branch and is reported as a failure
        // carrying OK. Other codes, such as the user cancelling, are passed through.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            processPurchases(list);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            // Reconnects first and then reports the failure, so the caller learns the purchase did
            // not go through.
            connectToBillingService();
            if (purchaseResultListener != null) {
                purchaseResultListener.onPurchaseResultFail(billingResult.getResponseCode(), "Inside: onPurchasesUpdated");
            }
        } else {
            if (purchaseResultListener != null) {
                purchaseResultListener.onPurchaseResultFail(billingResult.getResponseCode(), "Inside: onPurchasesUpdated");
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Reconnects at once on every disconnect.
        connectToBillingService();
    }

    @Override
    public final void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Every setup result, failures included, is forwarded to the current listener.
        if (null != purchaseResultListener) {
            purchaseResultListener.onBillingSetupFinished(billingResult);
        }
    }
}
