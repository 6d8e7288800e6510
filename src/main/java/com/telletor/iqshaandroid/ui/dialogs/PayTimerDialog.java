/*
 * Shows how much time remains until something unlocks, with two buttons. Close returns
 * RESULT_CANCELED. Pay returns RESULT_OK, notifies the presenter, and then opens a bottom-bar
 * screen on settings and a back-content screen on payment. setTime fills the label when it is
 * invoked through the PayTimerView interface.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.PayTimerPresenter;
import com.telletor.iqshaandroid.presentation.view.PayTimerView;
import com.telletor.iqshaandroid.ui.activity.BaseViewActivity;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.utilites.AudioManager;

public class PayTimerDialog extends BaseViewActivity<PayTimerPresenter> implements PayTimerView {

    /**
     * Filled by PayTimerDialog_ViewBinding from R.id.time_to_unlock, and set back to null by its
     * unbind.
     */
    @BindView(R.id.time_to_unlock)TextView vTimeToUnlock;

    @Override
    protected void doInject() { di().inject(this); }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        super.onAction(savedInstanceState);
        Log.d("PayTimerDialog", "On start");
        AudioManager.play(this, R.raw.pay_limits, false, null);
    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        AudioManager.playClick(this, R.raw.click);
        // The result is set before super.close(), so it is already in place when the screen
        // closes.
        setResult(RESULT_CANCELED);
        super.close();
    }

    @OnClick(R.id.pay)
    void pay(){
        AudioManager.playClick(this, R.raw.click);
        setResult(RESULT_OK);
        // This calls super.close() rather than close(). That avoids a second click sound and keeps
        // RESULT_OK from being overwritten with RESULT_CANCELED.
        super.close();
        pr().setParentActive();

        // The two screens are created and shown in this order, each given its content code under
        // the key "CONTENT_ID".
        Bundle bottomActivityBundle = new Bundle();
        bottomActivityBundle.putInt("CONTENT_ID", ViewFactory.SETTINGS_VIEW);
        ViewFactory.create(ViewFactory.BOTTOM_BAR_VIEW).show(PayTimerDialog.this, bottomActivityBundle);

        Bundle paymentBundle = new Bundle();
        paymentBundle.putInt("CONTENT_ID", ViewFactory.PAYMENT_VIEW);
        ViewFactory.create(ViewFactory.BACK_CONTENT_VIEW).show(PayTimerDialog.this, paymentBundle);
    }

    @Override
    public void setTime(int hours, int minutes) {
        // For example, hours=2 and minutes=5 give the "hours" plural for 2, then a space, then the
        // "minutes" plural for 5. Zero values are not skipped, so 0 hours still appears.
        String time = getResources().getQuantityString(R.plurals.hours, hours, hours) + " " +
                getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
        vTimeToUnlock.setText(time);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_timer;
    }
}
