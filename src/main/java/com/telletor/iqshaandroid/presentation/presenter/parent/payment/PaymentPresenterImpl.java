/*
 * Drives the payment screen from store setup through purchase to the server record. onCreate
 * builds the Google Play helper, passing itself as listener, and the cloud-payment helper. A
 * successful onBillingSetupFinished fetches the discount, then loads products into mAppProducts
 * and the store country code. onPriceChanged maps the children's chosen terms to one bundle
 * product and splits its price across the children's Price objects. payment() sends that bundle to
 * the cloud-payment flow when the country is RU and to Google Play otherwise. Results return
 * through processingCloudPaymentTransaction or onPurchaseResultSuccess/Fail, which post the
 * payment to the repository and reload the children.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.payment;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.manager.billing.BillingConfigurationResponseListener;
import com.telletor.iqshaandroid.manager.billing.BillingHelper;
import com.telletor.iqshaandroid.manager.billing.BillingProductsResponseListener;
import com.telletor.iqshaandroid.manager.billing.BillingPurchaseResponseListener;
import com.telletor.iqshaandroid.manager.billing.CloudPaymentBillingHelper;
import com.telletor.iqshaandroid.manager.billing.CloudPaymentData;
import com.telletor.iqshaandroid.manager.billing.CloudPaymentResult;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenterImpl;
import com.telletor.iqshaandroid.presentation.view.parent.payment.PaymentView;
import com.telletor.repository.repositories.remote.entity.user.Payment;
import com.telletor.repository.repositories.remote.entity.user.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentPresenterImpl extends BasePresenterImpl<PaymentView>
        implements PaymentPresenter, BillingPurchaseResponseListener {

    private static final int API_VERSION = 3;
    private static final String IN_APP_BILLING_SERVICE_PACKAGE
            = "com.android.vending";
    private static final String IN_APP_BILLING_SERVICE_BIND_ACTION
            = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    private static final String DETAILS_LIST = "DETAILS_LIST";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String IN_APP = "inapp";

    private BillingHelper billingHelper;
    private CloudPaymentBillingHelper cloudPaymentBillingHelper;
    /**
     * Discount value and end date from the last checkDiscount call; they stay at 0 and now when
     * the check fails.
     */
    private int discount = 0;
    private Calendar discountDate = Calendar.getInstance();
    /**
     * Empty until the billing configuration answers, so payment() takes the Google Play path
     * before then.
     */
    private String storeCountryCode = "";
    /**
     * The payload of the cloud payment in flight; processingCloudPaymentTransaction needs it to
     * know the amount, currency and children.
     */
    private CloudPaymentData cloudPaymentData = null;


    /**
     * Every product returned by the store; getProduct searches it by ID, and onPriceChanged does
     * nothing while it is empty.
     */
    private List<InAppProduct> mAppProducts = new ArrayList<>();

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void onCreate() {
        // Returning here leaves both helpers null, and every later method that uses them checks
        // for null first.
        if (!repo().isRemoteAvailable()) {
            view().internetConnectionError();
            return;
        }
        billingHelper = new BillingHelper(view().getActivity(), this);
        FragmentActivity activity = (FragmentActivity) view().getActivity();
        cloudPaymentBillingHelper = new CloudPaymentBillingHelper(activity);
    }

    @Override
    public void onDestroy() {
        // billingHelper is null when onCreate stopped on a missing connection.
        if (billingHelper != null) {
            billingHelper.unBind();
        }
    }

    private void loadProductsAsync() {
        if (billingHelper == null) return;
        // The static array is cloned because Arrays.asList is backed by its array, so writes
        // through the list would otherwise change PRODUCTS_IDS.
        billingHelper.getInAppProductsAsync(Arrays.asList(InAppProduct.PRODUCTS_IDS.clone()), new BillingProductsResponseListener() {
            @Override
            public void onProductDetailsResponse(boolean success, List<ProductDetails> productDetailsList) {
                // A failed call or an empty list is reported as a connection error, and nothing is
                // added to mAppProducts.
                if (success && productDetailsList.size() > 0) {
                    for (ProductDetails sku : productDetailsList) {
                        mAppProducts.add(new InAppProduct(sku));
                    }
                    // Children are requested only after the products are stored, so the view gets
                    // them once mAppProducts is filled.
                    unsuscriber(repo()
                            .getChildren()
                            .subscribe(children -> view().showChildren(children)));
                    if (billingHelper != null) {
                        billingHelper.queryPurchases();
                    }
                } else {
                    view().internetConnectionError();
                }
            }
        });

    }

    private void loadBillingConfigurationAsync() {
        if (billingHelper == null) return;
        billingHelper.getBillingConfigurationAsync(new BillingConfigurationResponseListener() {
            @Override
            public void onBillingConfigurationResponse(boolean success, String countryCode) {
                // The returned code is stored whatever the success flag is; payment() later
                // compares it with RU to pick the payment system.
                storeCountryCode = countryCode;
                view().choosePaymentSystem(storeCountryCode);
            }
        });
    }

    /**
     * With term 0 each Price contributes its own current term; otherwise every Price is treated as
     * having that term. The sorted signature is matched against the table, and the product with
     * the ID at the same index is returned. For example, getProduct(12, p) builds {12}, which is
     * index 1.
     */
    private InAppProduct getProduct(int term, Price... terms) {

        int[] signature = new int[terms.length];
        for (int i = 0; i < terms.length; i++) {
            signature[i] = term != 0 ? term : terms[i].getCurrentTerm();
        }
        Arrays.sort(signature);
        for (int pointerPosition = 0; pointerPosition < InAppProduct.PRICE_PRODUCT_SIGNATURE_POINTERS.length; pointerPosition++) {
            if (Arrays.equals(InAppProduct.PRICE_PRODUCT_SIGNATURE_POINTERS[pointerPosition], signature)) {
                for (InAppProduct product : mAppProducts) {
                    if (product.getProductId().equals(InAppProduct.PRODUCTS_IDS[pointerPosition])) {
                        return product;
                    }
                }
            }
        }
        // Reached for a signature with no table row, for example no children or more than three,
        // and when the matching ID is not among the loaded products.
        throw new IllegalArgumentException("Unknown terms signature");
    }

    @Override
    public void onPriceChanged() {

        try {
            // Nothing is priced until the store products arrive.
            if (mAppProducts.size() == 0) return;
            List<Price> array = view().getPrices();
            Price terms[] = array.toArray(new Price[array.size()]);
            // Recorded on the shared static counter so every Price can read the number of
            // children.
            Price.setPricesCount(terms.length);
            // Bundle product for all children at their current terms; its amount is the total that
            // the per-child prices must add up to.
            InAppProduct genericProduct = getProduct(0, terms);
            // Each child gets its single-child product for all three terms, plus the same bundle,
            // and is marked updated.
            for (Price price : terms) {
                price.getProducts().clear();
                price.getProducts().put(Price.TERM_HALF_YEAR, getProduct(Price.TERM_HALF_YEAR, price));
                price.getProducts().put(Price.TERM_YEAR, getProduct(Price.TERM_YEAR, price));
                price.getProducts().put(Price.TERM_TWO_YEAR, getProduct(Price.TERM_TWO_YEAR, price));
                price.setGenericProduct(genericProduct);
                price.setUpdate(true);
            }
            Price term1 = terms[0];
            // The single-child price at the first child's current term; in the one-child case it
            // is also the bundle price.
            double mainPrice = term1.getProducts().get(term1.getCurrentTerm()).getPriceAmount();
            double monthPrice1 = genericProduct.getPriceAmount();

            switch (terms.length) {
                case 1:
                    if (discount > 0) {
                        term1.setShowDiscount(true);
                        term1.setDiscountDate(discountDate.getTime());
                        term1.setDiscount(discount);
                    } else {
                        term1.setShowDiscount(false);
                    }
                    term1.setPrice(mainPrice);
                    term1.getProductsOldPrices().clear();
                    for (int i = Price.TERM_YEAR; i <= Price.TERM_TWO_YEAR; i *= 2) {
                        // The loop runs for i = 12 and 24, since 24 × 2 passes the limit. The
                        // reference price is i / 6 half-year prices: with a half-year price of 50
                        // this gives 100 for 12 and 200 for 24.
                        term1.getProductsOldPrices().put(i, i / Price.TERM_HALF_YEAR * term1.getProducts().get(Price.TERM_HALF_YEAR).getPriceAmount());
                    }
                    break;
                case 2:
                    Price term2 = terms[1];
                    double monthPrice2 = term2.getProducts().get(term2.getCurrentTerm()).getPriceAmount();
                    // The single-child prices add up to more or less than the bundle, and the
                    // difference is taken from each child in proportion to its price. Single
                    // prices 100 and 60 with bundle 140 give total 160 and delta 20. The first
                    // child loses 20 / 160 × 100 = 12.5 and the second the remaining 7.5, giving
                    // 87.5 + 52.5 = 140.
                    double totalPrice = mainPrice + monthPrice2;
                    double monthDelta = totalPrice - monthPrice1;
                    double mainPriceMonthDecrement = monthDelta / totalPrice * mainPrice;
                    double additionalPriceMonthDecrement = monthDelta - mainPriceMonthDecrement;
                    term1.setPrice(mainPrice - mainPriceMonthDecrement);
                    term2.setPrice(monthPrice2 - additionalPriceMonthDecrement);
                    // The discount flag goes on the last child's Price only, here the second.
                    if (discount > 0) {
                        term2.setShowDiscount(true);
                        term2.setDiscountDate(discountDate.getTime());
                        term2.setDiscount(discount);
                    } else {
                        term2.setShowDiscount(false);
                    }
                    break;
                case 3:
                    Price term2V2 = terms[1];
                    Price term3 = terms[2];
                    double monthPrice2V2 = term2V2.getProducts().get(term2V2.getCurrentTerm()).getPriceAmount();
                    double monthPrice3 = term3.getProducts().get(term3.getCurrentTerm()).getPriceAmount();
                    double totalPriceV2 = mainPrice + monthPrice2V2 + monthPrice3;
                    double monthDeltaV2 = totalPriceV2 - monthPrice1;
                    // Same proportional split as for two children; the third child's cut is what
                    // is left of the delta, so the three prices add up exactly to the bundle
                    // amount.
                    double mainPriceMonthDecrementV2 = monthDeltaV2 / totalPriceV2 * mainPrice;
                    double additionalPriceMonthDecrementV2 = monthDeltaV2 / totalPriceV2 * monthPrice2V2;
                    double additionalPriceMonthDecrementV3 = monthDeltaV2 - mainPriceMonthDecrementV2 - additionalPriceMonthDecrementV2;
                    term1.setPrice(mainPrice - mainPriceMonthDecrementV2);
                    term2V2.setPrice(monthPrice2V2 - additionalPriceMonthDecrementV2);
                    term3.setPrice(monthPrice3 - additionalPriceMonthDecrementV3);
                    if (discount > 0) {
                        term3.setShowDiscount(true);
                        term3.setDiscountDate(discountDate.getTime());
                        term3.setDiscount(discount);
                    } else {
                        term3.setShowDiscount(false);
                    }
                    break;
            }
            double totalAmount = 0;
            double totalDiscount = 0;
            int count = terms.length;
            for (int i = 0; i < count; i++) {
                Price term = terms[i];
                totalAmount += term.getPrice();
                totalDiscount += term.getDiscount();
            }
            // Rounding both sides up tolerates fractional errors from the split; a real mismatch
            // throws and is reported below as a price-change error.
            if (Math.ceil(totalAmount) != Math.ceil(genericProduct.getPriceAmount()))
                throw new ArithmeticException(String.format("totalAmount != genericProduct.getPriceAmount(), totalAmount == %f genericProduct.getPriceAmount() == %f", totalAmount, genericProduct.getPriceAmount()));
            view().setTotalAmount(totalAmount, genericProduct.getCurrencyIsoCode());
            if (discount > 0) {
                // The view receives only 1 or 0 as a discount flag, not an amount.
                view().setTotalDiscount(1);
            } else {
                view().setTotalDiscount(0);
            }
            view().updatePrices();

        } catch (Exception e) {
            // Every failure in the calculation, including a missing signature from getProduct,
            // ends here with code -100, which errorCodeToStr turns into its default text.
            view().purchaseError(formatErrorMessage("Price changed", -100, e.getMessage()));
        }
    }

    @Override
    public void payment() {
        try {
            // Uses the bundle product that onPriceChanged stored on every Price, read from the
            // first.
            InAppProduct product = view().getPrices().get(0).getGenericProduct();
            List<Price> prices = view().getPrices();

            Map<String, Integer> childrenMap = new HashMap<>();
            for (Price price : prices) {
                // Keys are child IDs, so two Price objects for the same child leave one entry. A
                // two-year term is sent as 240; the other terms are sent as they are.
                if (price.getCurrentTerm() == Price.TERM_TWO_YEAR) {
                    childrenMap.put(price.getChild().getId(), 240);
                } else {
                    childrenMap.put(price.getChild().getId(), price.getCurrentTerm());
                }
            }

            if (storeCountryCode.equalsIgnoreCase("RU")) {
                AppCompatActivity activity = (AppCompatActivity) view().getActivity();
                User userLocal = repo().getUserLocal();
                String currentUserID = userLocal.getId();
                String email = userLocal.getEmail();
                cloudPaymentBilling(activity, product, childrenMap, currentUserID, email);
            } else {
                googleBilling(product, childrenMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomLog.getInstance().logException(e);
            view().purchaseError(formatErrorMessage("Start payment", -100, e.getMessage()));
        }
    }

    @Override
    public void processingCloudPaymentTransaction(Intent intent) {
        CloudPaymentResult result = CloudPaymentResult.Companion.fromIntent(intent);
        // Without the payload kept by cloudPaymentBilling there is no amount or children to
        // report, so the result is treated as unknown.
        if (cloudPaymentData == null) {
            view().purchaseUnknownError();
            return;
        }
        if (result.isTransactionSuccess()) {
            // Amount and currency come from the product chosen when the payment started, not from
            // the result intent.
            double priceAmount = cloudPaymentData.getProduct().getPriceAmount();
            String currencyIsoCode = cloudPaymentData.getProduct().getCurrencyIsoCode();
            unsuscriber(repo()
                    .payment(new Payment(
                            result.getPurchaseToken(),
                            priceAmount,
                            currencyIsoCode,
                            cloudPaymentData.getChildren()))
                    .subscribe(payment -> {
                                Log.d("_purchase_", "after_server_sended");
                                unsuscriber(repo().getChildren()
                                        .subscribe(children -> view().showChildren(children)));
                                view().paymentSuccess();
                            },
                            throwable -> {
                                view().purchaseError(formatErrorMessage("Send to iqsha server", -100, throwable.getMessage()));
                            }));
        } else {
            view().purchaseUnknownError();
        }
    }

    private void cloudPaymentBilling(AppCompatActivity activity, InAppProduct product, Map<String, Integer> childrenMap, String userID, String email) {
        // Cleared first so that, when the helper is missing, an older payload cannot be matched to
        // a new result.
        cloudPaymentData = null;
        if (cloudPaymentBillingHelper != null) {
            cloudPaymentData = new CloudPaymentData(product, childrenMap, userID, email);
            cloudPaymentBillingHelper.purchase(activity, cloudPaymentData);
        }
    }

    private void googleBilling(InAppProduct product, Map<String, Integer> childrenMap) {
        if (billingHelper != null) {
            int billingResultCode = billingHelper.purchase(view().getActivity(), product.getProduct(), childrenMap, this);
            // A nonzero code from starting the purchase is shown as an error; 0 means the store
            // flow opened and the outcome arrives later through onPurchaseResult callbacks.
            if (billingResultCode != 0) {
                view().purchaseError(formatErrorMessage("Start payment", billingResultCode, ""));
            } else {
                view().startPayment();
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            // Products and configuration load only after the discount answers, so the first price
            // calculation already sees the discount. On failure the discount is reset to none
            // before loading goes on.
            unsuscriber(repo().checkDiscount()
                    .subscribe(
                            discount -> {
                                this.discount = discount.getValue();
                                this.discountDate = discount.getEnd();
                                loadProductsAsync();
                                loadBillingConfigurationAsync();
                            },
                            throwable -> {
                                this.discount = 0;
                                this.discountDate.setTime(new Date());
                                loadProductsAsync();
                                loadBillingConfigurationAsync();
                            }));
        } else {
            view().internetConnectionError();
        }

    }

    @Override
    public void onPurchaseResultSuccess(Map<String, Integer> childrenMap, BillingHelper.PricePayload pricePayload, String purchaseToken) {
        Log.d("_purchase_", "in_sendServer");
        unsuscriber(repo().payment(new Payment(purchaseToken, pricePayload.getAmount(), pricePayload.getCurrencyCode(), childrenMap))
                .subscribe(payment -> {
                            Log.d("_purchase_", "after_server_sended");
                            unsuscriber(repo().getChildren()
                                    .subscribe(children -> view().showChildren(children)));
                            view().paymentSuccess();
                        },
                        throwable -> {
                            view().purchaseError(formatErrorMessage("Send to iqsha server", -100, throwable.getMessage()));
                        }));
    }

    @Override
    public void onPurchaseResultFail(int resultCode, String error) {
        // A user cancellation is reported as a cancel, not an error.
        if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            view().paymentCanceled();
        } else {
            view().purchaseError(formatErrorMessage("Payment processing", resultCode, error));
        }
    }

    private String formatErrorMessage(String operation, int responseCode, String description) {
        // Locale.ENGLISH keeps the text the same on every device. For example, ("Start payment",
        // 3, "") gives " Start payment. Code: BILLING_UNAVAILABLE. Desc: .".
        return String.format(Locale.ENGLISH, " %s. Code: %s. Desc: %s.", operation, errorCodeToStr(responseCode), description);
    }

    private String errorCodeToStr(int code) {
        String textCode;
        switch (code) {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                textCode = "BILLING_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.ERROR:
                textCode = "ERROR";
                break;
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                textCode = "FEATURE_NOT_SUPPORTED";
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                textCode = "ITEM_ALREADY_OWNED";
                break;
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                textCode = "ITEM_NOT_OWNED";
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                textCode = "ITEM_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                textCode = "SERVICE_UNAVAILABLE";
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                textCode = "USER_CANCELED";
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                textCode = "DEVELOPER_ERROR";
                break;
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                textCode = "SERVICE_TIMEOUT";
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                textCode = "SERVICE_DISCONNECTED";
                break;
            // 999 is no BillingClient code and gets its own text; any other unlisted value, such
            // as -100, falls to the default.
            case 999:
                textCode = "ITEM_TO_LONG";
                break;
            default:
                textCode = "SYB_UNKNOWN";
        }
        return textCode;
    }
}
