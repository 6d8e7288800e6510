package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a price on the price cards.
 */
public class CashTextView extends AppCompatTextView {

    public CashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
