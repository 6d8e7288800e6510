package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Pay button; the payment screen sets the amount as its text.
 */
public class CashButton extends AppCompatButton {

    public CashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
