/*
 * Attaches PayTimerDialog's label and its two click handlers to views in its window, and detaches
 * them again. The constructor looks up each id and wraps the close and pay clicks in
 * DebouncingOnClickListener, which forwards to target.close() and target.pay(). unbind clears the
 * target, the field and both listeners, and may run only once.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class PayTimerDialog_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private PayTimerDialog target;

    /**
     * Both views are kept only so that unbind can remove their listeners.
     */
    private View closeView;

    private View payView;

    public PayTimerDialog_ViewBinding(PayTimerDialog dialog) {
        // The lookups start from the window's decor view, so the dialog's layout must already
        // contain time_to_unlock, close and pay.
        this(dialog, dialog.getWindow().getDecorView());
    }

    public PayTimerDialog_ViewBinding(final PayTimerDialog target, View source) {
        this.target = target;

        target.vTimeToUnlock = Utils.findRequiredViewAsType(source, R.id.time_to_unlock, "field 'vTimeToUnlock'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.close();
            }
        });

        view = Utils.findRequiredView(source, R.id.pay, "method 'pay'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.pay();
            }
        });
    }

    @Override
    public void unbind() {
        PayTimerDialog target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field and the listeners drops every reference from the views back to the
        // dialog.
        target.vTimeToUnlock = null;

        closeView.setOnClickListener(null);
        closeView = null;

        payView.setOnClickListener(null);
        payView = null;
    }
}
