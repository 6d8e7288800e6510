/*
 * Shows a horizontal strip of children and a vertical list of price rows, and starts purchases
 * through the presenter. The presenter loads the children, turns on the pay button once a payment
 * system is chosen, and sets the totals. The price rows live in the price adapter, which the
 * presenter reads through getPrices. Selecting or deselecting a child in the strip adds or removes
 * its price row. A "TERM_CHANGED" broadcast makes the presenter recompute prices, and a
 * non-cancelable loading dialog covers the screen from startPayment until a result callback hides
 * it.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings.payment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.adapter.PaymentChildrenAdapter;
import com.telletor.iqshaandroid.adapter.PaymentPriceAdapter;
import com.telletor.iqshaandroid.manager.CustomLog;
import com.telletor.iqshaandroid.presentation.presenter.parent.payment.PaymentPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.payment.PaymentView;
import com.telletor.iqshaandroid.ui.custom.CashButton;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.repository.repositories.remote.entity.child.Child;
import com.telletor.utilites.AudioManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PaymentFragment extends BaseFragment<PaymentPresenter> implements PaymentView, PaymentChildrenAdapter.OnActionListener {
    private static final int REQUEST_CODE_BUY = 1234;

    @BindView(R.id.children)
    RecyclerView vChildren;
    @BindView(R.id.children_progress)
    View vProgress;
    @BindView(R.id.selected)
    RecyclerView vSelected;
    @BindView(R.id.payment)
    CashButton vPayment;
    @BindView(R.id.discount)
    TextView vDiscount;
    @BindView(R.id.container)
    View vContainer;

    private AlertDialog vLoading;

    /**
     * Both adapters are fields, so their contents outlive a destroyed view while the fragment
     * instance is kept.
     */
    private PaymentChildrenAdapter mChildrenAdapter = new PaymentChildrenAdapter(1, 3);
    private PaymentPriceAdapter mPriceAdapter = new PaymentPriceAdapter();
    private String countryCode = "";

    /**
     * Registered in onAction and unregistered in onDestroyView, so each created view holds one
     * registration.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pr().onPriceChanged();
        }
    };

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payment;
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        vChildren.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        vChildren.setAdapter(mChildrenAdapter);
        mChildrenAdapter.setOnActionListener(this);

        vSelected.setLayoutManager(new LinearLayoutManager(getContext()));
        vSelected.setAdapter(mPriceAdapter);
        vSelected.setNestedScrollingEnabled(false);

        // When the fragment returns with children already loaded, the list is shown at once
        // instead of waiting behind the progress view.
        if (!mChildrenAdapter.isEmpty()) {
            vProgress.setVisibility(View.GONE);
            vContainer.setVisibility(View.VISIBLE);
        }

        // RECEIVER_EXPORTED lets the broadcast come from outside this app as well.
        ContextCompat.registerReceiver(requireContext(), mReceiver, new IntentFilter("TERM_CHANGED"), ContextCompat.RECEIVER_EXPORTED);

        // Built once per view and never cancelable, so only hideLoading removes it.
        vLoading = new AlertDialog.Builder(getContext(), R.style.TransparentProgressDialog)
                .setCancelable(false)
                .setView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading_transparent_progress, null))
                .create();

        // The pay button stays hidden and disabled until choosePaymentSystem enables it.
        vPayment.setVisibility(View.INVISIBLE);
        vPayment.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onAction; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getContext().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }


    @Override
    public void startPayment() {
        vLoading.show();
    }

    @Override
    public String getPurchase() {
        return purchaseData;
    }

    public void close_and_state_here() {

    }

    @Override
    public void paymentSuccess() {
        hideLoading();
    }

    @Override
    public void internetConnectionError() {
        vProgress.setVisibility(View.GONE);
        hideLoading();
        showAlert(R.string.error_loading_check_internet_connection, (dialog, which) -> {
            close_and_state_here();
        });
    }

    @Override
    public void purchaseUnknownError() {
        hideLoading();
        // Pressing the alert's button closes the screen.
        showAlert(R.string.purchase_error, (dialog, which) -> {
            close();
        });
    }

    @Override
    public void billingIsNotAvailable() {
        vProgress.setVisibility(View.GONE);
        hideLoading();
        showAlert(R.string.billing_is_not_available, (dialog, which) -> {
            close();
        });
    }

    @Override
    public void purchaseError(String message) {
        hideLoading();
        // The message from the presenter is inserted into a fixed English format string rather
        // than a string resource.
        showAlert(String.format("Purchase error: %s", message), (dialog, which) -> {
            close_and_state_here();
        });
    }

    @Override
    public void paymentCanceled() {
        hideLoading();
    }

    private String purchaseData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled here. Its result data goes to the presenter, a null
        // Intent is ignored, and every other code goes to the base fragment.
        if (requestCode == 827456) {
            if (data != null) {
                pr().processingCloudPaymentTransaction(data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void hideLoading() {
        // Dismissing only when showing makes repeated result callbacks harmless.
        if (vLoading.isShowing()) {
            vLoading.dismiss();
        }
    }

    @Override
    public void choosePaymentSystem(String country_code) {
        try {
            if (isAdded()) {
                // runOnUiThread runs the update at once when already on the main thread and posts
                // it otherwise. isAdded guards requireActivity, which throws when the fragment is
                // detached. The country code is not used here.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vPayment.setVisibility(View.VISIBLE);
                        vPayment.setEnabled(true);
                    }
                });
            }
        } catch (Exception e) {
            CustomLog.getInstance().log(String.format("Can't show loaded in-app products and childs. Reason:  %s",e.getMessage()));
        }
    }

    @Override
    public void showChildren(List<Child> children) {
        Log.d("_purchase_", "in_showChildren");

        try {
            // A detached fragment skips the update.
            if (isAdded()) {
                vProgress.setVisibility(View.GONE);
                mChildrenAdapter.clear();
                mChildrenAdapter.addAll(children);
                vContainer.setVisibility(View.VISIBLE);

                mPriceAdapter.clear();
                // Replaces the price list with one row for the first child. An empty list makes
                // get(0) throw IndexOutOfBoundsException, which is caught and logged. By then the
                // progress, adapter and container are already updated and the price rows cleared.
                mPriceAdapter.add(new PaymentPresenter.Price(children.get(0)));
            }
        } catch (Exception e) {
            CustomLog.getInstance().log(String.format("Can't show loaded in-app products and childs. Reason:  %s",e.getMessage()));
        }
    }

    @Override
    public List<PaymentPresenter.Price> getPrices() {
        return mPriceAdapter.items();
    }


    @Override
    public void updatePrices() {
        mPriceAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTotalAmount(double price, String iso) {
        // Locale.US forces a dot as the decimal separator with two places. For example, 149.9 and
        // "USD" give "149.90 USD" inside the pay_s text.
        vPayment.setText(getString(R.string.pay_s,
                String.format(Locale.US, "%.2f %s", price, iso)));
    }

    @Override
    public void setTotalDiscount(double discount) {
        // Only toggles visibility; the discount text itself is not set here. Zero or a negative
        // value hides it.
        if (discount > 0) {
            vDiscount.setVisibility(View.VISIBLE);
        } else {
            vDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAction(int action, Child child) {
        // Callback from the children adapter: 1 adds a price row for the child, 2 removes it, and
        // any other value does nothing.
        switch (action) {
            case 1: {
                mPriceAdapter.add(new PaymentPresenter.Price(child));
                break;
            }
            case 2: {
                // Matches by reference, so the Child must be the same object held in the price
                // row. iterator.remove lets the loop delete while walking, and every match is
                // removed with a refresh after each.
                for (Iterator<PaymentPresenter.Price> iterator = mPriceAdapter.items().iterator(); iterator.hasNext(); ) {
                    PaymentPresenter.Price price = iterator.next();
                    if (price.getChild() == child) {
                        iterator.remove();
                        mPriceAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public Application getApplication() {
        // Throws NullPointerException when the fragment is not attached to an activity.
        return Objects.requireNonNull(getActivity()).getApplication();
    }

    @OnClick(R.id.promo)
    void promo() {
        AudioManager.playClick(getContext(), R.raw.click);

        Bundle arguments = new Bundle();
        // Children are collected in price-row order and passed under "CHILDREN", the key that
        // PromoFragment.getChildren reads.
        ArrayList<Child> children = new ArrayList<>();
        for (PaymentPresenter.Price price : getPrices()) {
            children.add(price.getChild());
        }
        arguments.putParcelableArrayList("CHILDREN", children);
        ViewFactory.create(38).show(getContext(), arguments);
    }

    @OnClick(R.id.payment)
    void payment() {
        AudioManager.playClick(getContext(), R.raw.click);

        // The presenter drives the purchase; the loading dialog appears only when it calls
        // startPayment.
        pr().payment();
    }

}
