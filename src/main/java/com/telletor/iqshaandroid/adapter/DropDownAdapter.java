package com.telletor.iqshaandroid.adapter;

import android.content.Context;
import android.text.Spanned;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter for a drop-down answer field. Items are shown with their spans, and the
 * spinner's selected item is the very Spanned object given here.
 */
public class DropDownAdapter extends ArrayAdapter<Spanned> {

    public DropDownAdapter(Context context, List<Spanned> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
