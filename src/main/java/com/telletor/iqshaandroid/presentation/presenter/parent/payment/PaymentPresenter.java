/*
 * Declares the payment screen's presenter contract together with the data holders the presenter
 * fills. InAppProduct gives a store product one shape, whichever billing API built it, and pairs
 * its ID table with a table of term signatures by index. Price holds one child's chosen term, the
 * products for each term, the bundle product shared by all children, and that child's share of the
 * bundle price. The implementing presenter writes the bundle, discount and pricing fields through
 * the package-private setters. Purchase is a plain holder of fields.
 */
package com.telletor.iqshaandroid.presentation.presenter.parent.payment;

import android.content.Intent;
import android.util.SparseArray;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.annotations.SerializedName;
import com.telletor.iqshaandroid.presentation.presenter.BasePresenter;
import com.telletor.repository.repositories.remote.entity.child.Child;

import java.util.Date;

public interface PaymentPresenter extends BasePresenter {

    String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    String RESPONSE_CODE = "RESPONSE_CODE";
    int BILLING_RESPONSE_RESULT_OK = 0;
    int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    int BILLING_RESPONSE_RESULT_ERROR = 6;
    int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    void payment();

    void processingCloudPaymentTransaction(Intent intent);

    void onPriceChanged();

    class InAppProduct {

        /**
         * Runs parallel to PRICE_PRODUCT_SIGNATURE_POINTERS: the ID at index i is the product sold
         * for the term signature at index i. Both arrays must keep the same order and length, 19
         * entries each.
         */
        static final String[] PRODUCTS_IDS = new String[]{
                "com.iqsha.inapp_1_0_0",
                "com.iqsha.inapp_0_1_0",
                "com.iqsha.inapp_0_0_1ift",
                "com.iqsha.inapp_2_0_0",
                "com.iqsha.inapp_0_2_0",
                "com.iqsha.inapp_0_0_2ift",
                "com.iqsha.inapp_1_0_1ift",
                "com.iqsha.inapp_1_1_0",
                "com.iqsha.inapp_0_1_1ift",
                "com.iqsha.inapp_3_0_0",
                "com.iqsha.inapp_0_3_0",
                "com.iqsha.inapp_0_0_3ift",
                "com.iqsha.inapp_0_1_2ift",
                "com.iqsha.inapp_0_2_1ift",
                "com.iqsha.inapp_1_0_2ift",
                "com.iqsha.inapp_1_1_1ift",
                "com.iqsha.inapp_1_2_0",
                "com.iqsha.inapp_2_0_1ift",
                "com.iqsha.inapp_2_1_0"
        };

        /**
         * Each row lists terms (6, 12 or 24) in ascending order, because the lookup sorts the
         * children's terms before comparing with Arrays.equals, and an unsorted row would never
         * match. No two rows are equal, so a signature selects at most one index; for example, two
         * children on 12 and 6 give {6, 12}, which is index 7.
         */
        static final int[][] PRICE_PRODUCT_SIGNATURE_POINTERS = new int[][]{
                {6},
                {12},
                {24},
                {6, 6},
                {12, 12},
                {24, 24},
                {6, 24},
                {6, 12},
                {12, 24},
                {6, 6, 6},
                {12, 12, 12},
                {24, 24, 24},
                {12, 24, 24},
                {12, 12, 24},
                {6, 24, 24},
                {6, 12, 24},
                {6, 12, 12},
                {6, 6, 24},
                {6, 6, 12}
        };

        private SkuDetails sku;
        private ProductDetails product;
        /**
         * Gson uses these names when the object is serialized; both constructors replace the
         * initial single space.
         */
        @SerializedName("price_currency_code")
        private String currencyIsoCode = " ";
        private String productId;
        private String description;
        private String price;
        private String type;
        @SerializedName("price_amount_micros")
        private double priceAmountMicros;

        /**
         * Built from the older SkuDetails API; product stays null, so getProduct() returns null
         * for objects made this way.
         */
        public InAppProduct(SkuDetails sku) {
            this.sku = sku;
            this.productId = sku.getSku();
            this.description = sku.getDescription();
            this.price = sku.getPrice();
            this.type = sku.getType();
            this.priceAmountMicros = sku.getPriceAmountMicros();
            this.currencyIsoCode = sku.getPriceCurrencyCode();
        }

        /**
         * Built from the newer ProductDetails API; sku stays null. A product with no one-time
         * purchase offer gets an empty price string, a zero amount and an empty currency instead
         * of failing.
         */
        public InAppProduct(ProductDetails productDetails) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimeDetails = productDetails.getOneTimePurchaseOfferDetails();
            product = productDetails;
            this.productId = productDetails.getProductId();
            this.description = productDetails.getDescription();
            this.type = productDetails.getProductType();
            if (oneTimeDetails == null){
                this.price = "";
                this.priceAmountMicros = 0.0;
                this.currencyIsoCode = "";
            }else {
                this.price = oneTimeDetails.getFormattedPrice();
                this.priceAmountMicros = oneTimeDetails.getPriceAmountMicros();
                this.currencyIsoCode = oneTimeDetails.getPriceCurrencyCode();
            }
        }

        public SkuDetails getSku() {
            return sku;
        }

        public ProductDetails getProduct() {
            return product;
        }

        public String getProductId() {
            return productId;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        /**
         * Converts micro-units to currency units: 149000000 micros gives 149.0, and a product
         * without a one-time offer gives 0.
         */
        public double getPriceAmount() {
            return priceAmountMicros / 1000000f;
        }

        public String getCurrencyIsoCode() {
            return currencyIsoCode;
        }
    }

    class Purchase {

        static final int PURCHASE_STATUS_PURCHASED = 0;

        String orderId;
        String packageName;
        String productId;
        long purchaseTime;
        int purchaseState;
        String developerPayload;
        boolean autoRenewing;
        String purchaseToken;

    }

    /**
     * One child's row in the price split: genericProduct is the product covering every child at
     * once, and price is this child's share of its amount as split by the presenter.
     */
    class Price {

        public static final int TERM_HALF_YEAR = 6;
        public static final int TERM_YEAR = 12;
        public static final int TERM_TWO_YEAR = 24;

        /**
         * Static, so one value is shared by every Price: the number of children in the latest
         * calculation, not a per-object count.
         */
        private static int pricesCount;

        /**
         * Starts at the yearly term until the view changes it; the presenter reads it to choose
         * products.
         */
        private int currentTerm = 12;
        private Child child;
        private double price;
        private double discount;
        private InAppProduct genericProduct;
        /**
         * Keyed by the TERM_ constants and filled with three entries per calculation;
         * productsOldPrices gets entries only when one child is priced, under keys 12 and 24.
         */
        private SparseArray<InAppProduct> products = new SparseArray<>();
        private SparseArray<Double> productsOldPrices = new SparseArray<>();
        /**
         * volatile, so a flag written on one thread is visible to readers on another without
         * locking.
         */
        private volatile boolean isUpdate;
        private boolean isShowDiscount = false;
        /**
         * Starts as the creation time and is replaced by the presenter's discount end date only
         * when a discount applies.
         */
        private Date discountDate = new Date();

        public Price(Child child) {
            this.child = child;
        }

        public int getCurrentTerm() {
            return currentTerm;
        }

        public void setCurrentTerm(int currentTerm) {
            this.currentTerm = currentTerm;
        }

        public Child getChild() {
            return child;
        }

        public SparseArray<InAppProduct> getProducts() {
            return products;
        }

        public InAppProduct getGenericProduct() {
            return genericProduct;
        }

        void setGenericProduct(InAppProduct genericProduct) {
            this.genericProduct = genericProduct;
        }

        public SparseArray<Double> getProductsOldPrices() {
            return productsOldPrices;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscount() {
            return discount;
        }

        void setDiscount(double discount) {
            this.discount = discount;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            isUpdate = update;
        }

        public static int getPricesCount() {
            return pricesCount;
        }

        static void setPricesCount(int pricesCount) {
            Price.pricesCount = pricesCount;
        }

        public boolean isShowDiscount() {
            return isShowDiscount;
        }

        public void setShowDiscount(boolean showDiscount) {
            isShowDiscount = showDiscount;
        }

        public Date getDiscountDate() {
            return discountDate;
        }

        public void setDiscountDate(Date discountDate) {
            this.discountDate = discountDate;
        }
    }


}
