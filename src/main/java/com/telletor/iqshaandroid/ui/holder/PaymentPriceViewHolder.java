/*
 * Shows the payment-period choice for one child as three price slots for 6, 12 and 24 month terms.
 * It also shows an optional discount header and the date paid access will run to. fill works in
 * two modes keyed by the Price's update flag: without it, it clicks the slot for the current term;
 * with it, it clears the flag and redraws prices, discounts and the end date. onClick highlights
 * the chosen slot, writes the term into the Price kept from the last fill, and broadcasts
 * TERM_CHANGED. Prices go through getFormattedPrice, which falls back to a plain amount-and-code
 * string.
 */
package com.telletor.iqshaandroid.ui.holder;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.AbstractRecyclerAdapter;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter.InAppProduct;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter.Price;
import com.telletor.iqshaandroid.ui.custom.CashTextView;
import com.telletor.utilites.AudioManager;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class PaymentPriceViewHolder extends AbstractRecyclerAdapter.BaseViewHolder<PaymentPresenter.Price> implements View.OnClickListener {

    /**
     * Fallback pattern for getFormattedPrice: the amount with two decimals, a space, then the
     * currency code.
     */
    public static final String MOTEY_FORMAT = "%.2f %s";
    /**
     * Intent action sent through Context.sendBroadcast after every slot click.
     */
    public static final String TERM_CHANGED = "TERM_CHANGED";
    /**
     * Holds the Price bound by the latest fill. onClick reads and updates it, so onClick relies on
     * fill having run first.
     */
    private volatile Price mPrice;


    @BindView(R.id.profile_period)
    TextView vProfile;

    @BindView(R.id.price_1)
    View vPrice1;
    @BindView(R.id.price_1_old_price)
    CashTextView vPrice1OldPrice;
    @BindView(R.id.price_1_discount)
    TextView vPrice1Discount;
    @BindView(R.id.price_1_price)
    CashTextView vPrice1Price;

    @BindView(R.id.price_2)
    View vPrice2;
    @BindView(R.id.price_2_old_price)
    CashTextView vPrice2OldPrice;
    @BindView(R.id.price_2_discount)
    TextView vPrice2Discount;
    @BindView(R.id.price_2_price)
    CashTextView vPrice2Price;

    @BindView(R.id.price_3)
    View vPrice3;
    @BindView(R.id.price_3_old_price)
    CashTextView vPrice3OldPrice;
    @BindView(R.id.price_3_discount)
    TextView vPrice3Discount;
    @BindView(R.id.price_3_price)
    CashTextView vPrice3Price;

    @BindView(R.id.term_to)
    TextView vTermTo;

    @BindView(R.id.price_discount_header)
    LinearLayout layoutDiscountHeader;

    @BindView(R.id.price_layout)
    LinearLayout layoutBody;

    @BindView(R.id.price_item_discount_header)
    TextView tvDiscountHeader;

    @BindView(R.id.price_item_discount_date)
    TextView tvDiscountDate;

    public PaymentPriceViewHolder(View itemView) {
        super(itemView);
        // Old prices are drawn struck through. The holder also becomes the click listener of all
        // three slots, so onClick handles each of them.
        vPrice1OldPrice.setPaintFlags(vPrice1Discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vPrice2OldPrice.setPaintFlags(vPrice2Discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vPrice3OldPrice.setPaintFlags(vPrice3Discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vPrice1.setOnClickListener(this);
        vPrice2.setOnClickListener(this);
        vPrice3.setOnClickListener(this);
    }

    /**
     * Formats in the default locale's currency style, with the currency switched to the one for
     * currencyCode. If Currency.getInstance rejects the code, the Locale.US fallback is used: 4.5
     * with such a code gives "4.50 " followed by the code.
     */
    private String getFormattedPrice(double price, String currencyCode) {
        try {
            Currency currency = Currency.getInstance(currencyCode);
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(currency);
            return format.format(price);
        }catch (Exception ex){
            return String.format(Locale.US, MOTEY_FORMAT, price, currencyCode);
        }
    }

    @Override
    protected void fill(Price price) {
        mPrice = price;

        // These defaults are kept when the matching formatting step throws.
        String sPriceDiscout = "0";
        String sHeaderDiscout = "0";
        String stringDate = "";

        try {
            // The discount is truncated to int and its sign dropped. A discount of -30.7 gives
            // "-30%" here and " 30%" for the header.
            sPriceDiscout = String.format(Locale.US, "-%d%%", Math.abs((int) price.getDiscount()));
        } catch (Exception ex) { }

        try {
            sHeaderDiscout = String.format(Locale.US, " %d%%", Math.abs((int) price.getDiscount()));
        } catch (Exception ex) { }

        try {
            // Uses the SHORT date style of the default locale. If formatting throws, stringDate
            // stays empty.
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            stringDate = String.format(Locale.getDefault(), "%s", format.format(price.getDiscountDate()));
        } catch (Exception ex) {
        }

        vProfile.setText(itemView.getContext().getString(R.string.select_payment_period_s, price.getChild().getName()));

        // The discount header and the discount background always appear together. Otherwise the
        // header is hidden and the plain background is used.
        if (price.isShowDiscount()) {
            layoutDiscountHeader.setVisibility(View.VISIBLE);
            tvDiscountHeader.setText(itemView.getContext().getString(R.string.price_discount, sHeaderDiscout));
            tvDiscountDate.setText(itemView.getContext().getString(R.string.price_discount_date, stringDate));
            layoutBody.setBackgroundResource(R.drawable.bg_price_item_discount);
        }
        else {
            layoutDiscountHeader.setVisibility(View.GONE);
            layoutBody.setBackgroundResource(R.drawable.bg_selection_answer_unselected);
        }

        // Selection mode. performClick runs onClick for the current term's slot, which plays the
        // click sound, rewrites the term and sends TERM_CHANGED. A term other than 6, 12 or 24
        // selects nothing.
        if (!price.isUpdate()) {
            switch (price.getCurrentTerm()) {
                case 6:
                    vPrice1.performClick();
                    break;
                case 12:
                    vPrice2.performClick();
                    break;
                case 24:
                    vPrice3.performClick();
                    break;
            }
        } else {
            // Clearing the flag first means the next fill of this same Price goes back to
            // selection mode.
            price.setUpdate(false);

            SparseArray<InAppProduct> products = price.getProducts();

            // Old prices are hidden here and are not made visible again in this method, though
            // their text is still set below.
            vPrice1OldPrice.setVisibility(View.GONE);
            vPrice2OldPrice.setVisibility(View.GONE);
            vPrice3OldPrice.setVisibility(View.GONE);

            // When the static price count is exactly one, every term is drawn from its product.
            // Otherwise only the current term's slot gets a price.
            boolean isFreeTerm = Price.getPricesCount() == 1;

            for (int index = 0; index < products.size(); index++) {
                // keyAt gives the term in months, so products is keyed by 6, 12 or 24. Any other
                // key falls through the switch and is skipped.
                InAppProduct product = products.get(products.keyAt(index));
                String code = product.getCurrencyIsoCode();
                double oldCost;
                switch (products.keyAt(index)) {
                    case 6:
                        vPrice1OldPrice.setText(getFormattedPrice(product.getPriceAmount(), code));
                        break;
                    case 12:
                        // With a single price, the 12 and 24 month old prices come from
                        // getProductsOldPrices; otherwise they come from the product's own amount.
                        // The 6 month slot always uses the product amount.
                        oldCost = isFreeTerm ? price.getProductsOldPrices().get(12) : product.getPriceAmount();
                        vPrice2OldPrice.setText(getFormattedPrice(oldCost, code));
                        break;
                    case 24:
                        oldCost = isFreeTerm ? price.getProductsOldPrices().get(24) : product.getPriceAmount();
                        vPrice3OldPrice.setText(getFormattedPrice(oldCost, code));
                        break;
                }
            }

            // Clearing all current prices first leaves empty any slot the loop below does not
            // reach.
            vPrice1Price.setText("");
            vPrice2Price.setText("");
            vPrice3Price.setText("");


            vPrice1Discount.setText(sPriceDiscout);
            vPrice2Discount.setText(sPriceDiscout);
            vPrice3Discount.setText(sPriceDiscout);

            if (price.isShowDiscount()) {
                vPrice1Discount.setVisibility(View.VISIBLE);
                vPrice2Discount.setVisibility(View.VISIBLE);
                vPrice3Discount.setVisibility(View.VISIBLE);
            } else {
                vPrice1Discount.setVisibility(View.GONE);
                vPrice2Discount.setVisibility(View.GONE);
                vPrice3Discount.setVisibility(View.GONE);
            }

            // Sets the range of terms to draw: 6 to 24 in the single-price case, otherwise only
            // the current term. Doubling visits 6, 12 and 24. With a current term of 12, start and
            // end are both 12, so only the middle slot is drawn.
            int start = isFreeTerm ? 6 : price.getCurrentTerm();
            int end = isFreeTerm ? 24 : price.getCurrentTerm();

            for (int term = start; term <= end; term *= 2) {
                // products.get(term) must return a product for each visited term. In the
                // single-price case each slot shows its product's amount; otherwise the current
                // slot shows the Price's own getPrice with that product's currency.
                InAppProduct product = products.get(term);
                double cost = isFreeTerm ? product.getPriceAmount() : price.getPrice();
                double oldCost = isFreeTerm && term != 6 ? price.getProductsOldPrices().get(term) : price.getDiscount();
                String code = product.getCurrencyIsoCode();
                switch (term) {
                    case 6:
                        vPrice1Price.setText(getFormattedPrice(cost, code));
                        vPrice1Discount.setText(sPriceDiscout);
                        if (price.isShowDiscount())
                            vPrice1Discount.setVisibility(View.VISIBLE);
                        break;
                    case 12:
                        vPrice2Price.setText(getFormattedPrice(cost, code));
                        vPrice2Discount.setText(sPriceDiscout);
                        if (price.isShowDiscount())
                            vPrice2Discount.setVisibility(View.VISIBLE);
                        break;
                    case 24:
                        vPrice3Price.setText(getFormattedPrice(cost, code));
                        vPrice3Discount.setText(sPriceDiscout);
                        if (price.isShowDiscount())
                            vPrice3Discount.setVisibility(View.VISIBLE);
                        break;
                }
            }


            // Works out the end date. If the child's pay date is missing or already past, the term
            // counts from now; otherwise it extends the existing pay date, cloned so the child's
            // Calendar stays unchanged. Example: term 6 with a past pay date gives today plus 6
            // months, while term 24 adds 240 months.
            Calendar create = price.getChild().getPayDateTo() == null ? Calendar.getInstance() : (Calendar) price.getChild().getPayDateTo().clone();
            Calendar to = Calendar.getInstance();


            if (create.before(Calendar.getInstance())) {
                    to.add(Calendar.MONTH, price.getCurrentTerm() != 24 ? price.getCurrentTerm() : 240); //240 месяцев = 20 лет
                vTermTo.setText(itemView.getContext().getString(R.string.unlimited_will_be_available_to_s, CONST.DATE_FORMAT.format(to.getTime())));
            } else {
                    create.add(Calendar.MONTH, price.getCurrentTerm() != 24 ? price.getCurrentTerm() : 240); //240 месяцев = 20 лет
                vTermTo.setText(itemView.getContext().getString(R.string.unlimited_will_be_available_to_s, CONST.DATE_FORMAT.format(create.getTime())));
            }
        }
    }

    @Override
    public void onClick(View view) {
        AudioManager.playClick(itemView.getContext(), R.raw.click);
        // Converts 5 dp to pixels for the corner radius; at a density of 2 this is 10 px.
        float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, itemView.getContext().getResources().getDisplayMetrics());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(itemView.getContext().getResources().getColor(R.color.colorPale));
        switch (view.getId()) {
            case R.id.price_1:
                // Radii go in x,y pairs in the order top-left, top-right, bottom-right,
                // bottom-left. So the first slot rounds its left corners, the third rounds its
                // right corners, and the middle one stays square. The other two slots are reset to
                // transparent.
                shape.setCornerRadii(new float[]{top, top, 0, 0, 0, 0, top,top});
                vPrice1.setBackground(shape);
                vPrice2.setBackgroundColor(vPrice2.getContext().getResources().getColor(android.R.color.transparent));
                vPrice3.setBackgroundColor(vPrice3.getContext().getResources().getColor(android.R.color.transparent));
                // The chosen term is written into the Price from the last fill. No price text is
                // redrawn here, only backgrounds.
                mPrice.setCurrentTerm(6);
                break;
            case R.id.price_2:
                vPrice2.setBackground(shape);
                vPrice1.setBackgroundColor(vPrice1.getContext().getResources().getColor(android.R.color.transparent));
                vPrice3.setBackgroundColor(vPrice3.getContext().getResources().getColor(android.R.color.transparent));
                mPrice.setCurrentTerm(12);
                break;
            case R.id.price_3:
                shape.setCornerRadii(new float[]{0, 0, top, top, top, top, 0,0});
                vPrice3.setBackground(shape);
                vPrice1.setBackgroundColor(vPrice1.getContext().getResources().getColor(android.R.color.transparent));
                vPrice2.setBackgroundColor(vPrice2.getContext().getResources().getColor(android.R.color.transparent));
                mPrice.setCurrentTerm(24);
                break;
        }

        // Sent on every click, including the ones fill triggers through performClick.
        itemView.getContext().sendBroadcast(new Intent(TERM_CHANGED));
    }
}
