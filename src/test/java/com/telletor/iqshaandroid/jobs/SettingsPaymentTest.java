/*
 * Exercises the payment screen of the parent's settings and the billing helper behind it.
 * openPayment signs in, adds children until the account holds the requested number, opens the
 * screen and waits for its prices. tapChild, pay and purchase then act on that screen, and
 * purchase builds the store's answer from the children and terms the screen currently prices. The
 * purchase and country given to BillingClient and the server's discount are reset after each test,
 * so none of them carries over to the next.
 */
package com.telletor.iqshaandroid.jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.telletor.iqshaandroid.AppTestBase;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.manager.billing.BillingHelper;
import com.telletor.iqshaandroid.manager.billing.BillingPurchaseResponseListener;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;
import com.telletor.iqshaandroid.ui.activity.BottomBarActivity;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.SettingsFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.payment.PaymentFragment;
import com.telletor.iqshaandroid.ui.fragment.parent.settings.payment.PromoFragment;
import com.telletor.repository.Repository;
import com.telletor.repository.repositories.remote.entity.Avatar;
import com.telletor.repository.repositories.remote.entity.child.Age;
import com.telletor.repository.repositories.remote.entity.child.Child;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying for children through the billing stand-ins, and promo codes. */
public class SettingsPaymentTest extends AppTestBase {

    @After
    public void unpaid() {
        BillingClient.setTestPurchase(null);
        BillingClient.setTestCountry("US");
        server.setDiscount(0);
    }

    /** The payment screen of a parent with the given number of children, opened from the settings, prices loaded. */
    static PaymentFragment openPayment(String email, int children) {
        BottomBarActivity bar = SettingsJobsTest.startAsParent(email);
        Repository repo = app().di().repo();
        Age[] age = new Age[1];
        // Every added child gets the first age the repository lists.
        repo.getAges().subscribe(ages -> age[0] = ages.get(0));
        waitUntil("the ages", () -> age[0] != null);
        // Counting starts at 2 because the signed-in parent already has child 1, so a count of 1
        // or less adds nobody.
        for (int i = 2; i <= children; i++) {
            boolean[] added = {false};
            // Each child gets no avatar and today's date as its birth date; only the name varies.
            repo.addChild(new Child((Avatar) null, "Kid " + i, Calendar.getInstance(), age[0])).subscribe(c -> added[0] = true);
            waitUntil("child " + i, () -> added[0]);
        }
        PaymentFragment screen = (PaymentFragment) SettingsJobsTest.open(bar, R.id.payment, PaymentFragment.class);
        // The screen is ready once the pay button shows and exactly one price card is listed, the
        // state every test starts from.
        waitUntil("the prices", () -> screen.getView().findViewById(R.id.payment).getVisibility() == View.VISIBLE
                && cards(screen).getChildCount() == 1);
        return screen;
    }

    static RecyclerView cards(PaymentFragment screen) {
        return screen.getView().findViewById(R.id.selected);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the child's row in the list of children. */
    static void tapChild(PaymentFragment screen, int position) {
        RecyclerView children = screen.getView().findViewById(R.id.children);
        // A row's view holder exists only after the list lays it out, so the list scrolls there
        // and waits before the tap.
        children.scrollToPosition(position);
        waitUntil("child " + position, () -> children.findViewHolderForAdapterPosition(position) != null);
        children.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The condition is already true, so this line only runs whatever waitUntil does before its
        // first check.
        waitUntil("the prices", () -> true);
    }

    /** Taps pay and waits until the loading dialog is gone; gives the alert then shown, or null. */
    static String pay(PaymentFragment screen) {
        screen.getView().findViewById(R.id.payment).performClick();
        // && binds tighter than ||, so the wait ends on a visible alert or on the latest dialog,
        // the loading one, being hidden.
        waitUntil("the payment's end", () -> SettingsJobsTest.alert() != null
                || ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return SettingsJobsTest.alert();
    }

    /** What the store would answer for this screen's children, built by the test. */
    static Purchase purchase(PaymentFragment screen, int state, boolean identifiers) throws Exception {
        Map<String, Integer> children = new HashMap<>();
        // Maps each priced child's id to the term chosen for it, the same children the screen
        // itself would pay for.
        for (PaymentPresenter.Price price : screen.getPrices()) children.put(price.getChild().getId(), price.getCurrentTerm());
        // The token is built from the state, so purchases in different states get different
        // tokens.
        JSONObject json = new JSONObject().put("purchaseToken", "token-" + state).put("purchaseState", state);
        if (identifiers) {
            json.put("obfuscatedProfileId", new JSONObject(children).toString())
                    .put("obfuscatedAccountId", Base64.getEncoder().encodeToString("USD_150.00".getBytes()));
        }
        // The empty second argument is the signature.
        return new Purchase(json.toString(), "");
    }

    @Test
    public void pricesForOneToThreeChildrenAndPaymentEndsUnpaid() throws Exception {
        // The discount is set before the screen opens, so the loaded prices already carry the 20%
        // discount.
        server.setDiscount(20);
        PaymentFragment screen = openPayment("pay@test.example", 4);
        View child = ((RecyclerView) screen.getView().findViewById(R.id.children)).getChildAt(0);
        assertEquals("child 1 Not paid", text(child, R.id.name) + " " + text(child, R.id.extend_info));
        View card = cards(screen).getChildAt(0);
        assertEquals("Choose a period for child 1", text(card, R.id.profile_period));
        // One card lists the three periods, and with the middle period picked the button asks for
        // 50.00.
        assertEquals("$30.00 $50.00 $80.00", text(card, R.id.price_1_price) + " " + text(card, R.id.price_2_price) + " " + text(card, R.id.price_3_price));
        assertEquals("Discount  20%", text(card, R.id.price_item_discount_header));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.discount).getVisibility());
        assertEquals("Pay 50.00 USD", text(screen.getView(), R.id.payment));

        // Tapping the first child, which already has a card, still leaves a single card.
        tapChild(screen, 0);
        assertEquals(1, cards(screen).getChildCount());
        tapChild(screen, 1);
        tapChild(screen, 2);
        tapChild(screen, 3);
        // After all four children are tapped three cards show, and the total is three times 50.00,
        // which is 150.00.
        waitUntil("three price cards", () -> cards(screen).getChildCount() == 3);
        assertEquals("Pay 150.00 USD", text(screen.getView(), R.id.payment));

        // With no purchase set, paying ends with no alert.
        assertEquals(null, pay(screen));
        BillingClient.setTestPurchase(purchase(screen, Purchase.PurchaseState.PURCHASED, true));
        // A purchased answer with matching identifiers reaches the server, and the server's
        // refusal becomes the alert text.
        assertEquals("Purchase error:  Send to iqsha server. Code: SYB_UNKNOWN. Desc: The test server takes no payments and no coupons.", pay(screen));
    }

    @Test
    public void withTheStoreInRussiaTheCardPaymentServiceIsUsedAndEndsUnpaid() {
        // With the store's country set to RU, the screen takes the card payment path instead of
        // the store.
        BillingClient.setTestCountry("RU");
        PaymentFragment screen = openPayment("payru@test.example", 1);
        BottomBarActivity bar = (BottomBarActivity) screen.getActivity();
        assertEquals("The payment failed.", pay(screen));
        // button1 is the dialog's positive button, and pressing it leads back to the settings.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil("the settings", () -> shown(bar) instanceof SettingsFragment);
    }

    @Test
    public void billingHelperGrantsOnlyPurchasedItemsWithTheirDataAndShortChildrenPayloads() throws Exception {
        PaymentFragment screen = openPayment("paychecks@test.example", 1);
        // A purchase in state 4 is refused with the pending error below, before anything reaches
        // the server.
        BillingClient.setTestPurchase(purchase(screen, 4, true));
        assertEquals("Purchase error:  Payment processing. Code: DEVELOPER_ERROR. Desc: Purchase.PurchaseState.PENDING.", pay(screen));
        // The alert is dismissed so the next pay waits for a fresh alert instead of returning this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
        // A purchased answer without identifiers is refused while it is being consumed.
        BillingClient.setTestPurchase(purchase(screen, Purchase.PurchaseState.PURCHASED, false));
        assertTrue(pay(screen).startsWith("Purchase error:  Payment processing. Code: DEVELOPER_ERROR. Desc: Consume exception"));

        List<String> answers = new ArrayList<>();
        // The listener records every result the helper reports, so a success would show up as
        // "paid".
        BillingPurchaseResponseListener listener = new BillingPurchaseResponseListener() {
            @Override
            public void onPurchaseResultSuccess(Map<String, Integer> children, BillingHelper.PricePayload price, String token) {
                answers.add("paid");
            }

            @Override
            public void onPurchaseResultFail(int code, String error) {
                answers.add(error);
            }

            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }
        };
        Map<String, Integer> children = new HashMap<>();
        // Three long ids, each with term 12, make the children payload long.
        for (int i = 0; i < 3; i++) children.put("child-with-a-long-identifier-" + i, 12);
        BillingClient.setTestPurchase(purchase(screen, Purchase.PurchaseState.PURCHASED, true));
        // The helper is driven directly, outside the screen, with this long payload and the
        // product of the first price.
        int code = new BillingHelper(screen.getActivity(), listener).purchase(screen.getActivity(), screen.getPrices().get(0).getGenericProduct().getProduct(), children, listener);
        waitUntil("the store", () -> true);
        // The call must return 999, and the listener must never report a success.
        assertEquals(999, code);
        assertFalse(answers.contains("paid"));
    }

    @Test
    public void aPromoCodeIsSentWithTheSelectedChildrenAndTheRefusalShown() {
        PaymentFragment screen = openPayment("promo@test.example", 3);
        BottomBarActivity bar = (BottomBarActivity) screen.getActivity();
        // Selects the second child, Kid 2, next to the preselected child 1.
        tapChild(screen, 1);
        screen.getView().findViewById(R.id.promo).performClick();
        waitUntil("the promo code screen", () -> shown(bar) instanceof PromoFragment);
        View promo = shown(bar).getView();
        // Activating with an empty field is refused with an alert before any request.
        promo.findViewById(R.id.activate).performClick();
        assertEquals("Please enter a promo code.", SettingsJobsTest.alert());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // alert() turns null once the dialog stops showing.
        waitUntil("the alert to close", () -> SettingsJobsTest.alert() == null);

        ((EditText) promo.findViewById(R.id.code)).setText("SPRING");
        promo.findViewById(R.id.activate).performClick();
        // The refusal names both selected children, which shows the code was sent for them.
        waitUntil("the refusal", () -> "The test server takes no coupons: SPRING is not valid for child 1, Kid 2".equals(SettingsJobsTest.alert()));
    }
}
