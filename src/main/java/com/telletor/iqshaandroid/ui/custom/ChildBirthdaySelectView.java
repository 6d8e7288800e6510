/*
 * mDate is the single source of the shown date. setDate writes it and the text, and the picker
 * reads it to open on the current choice. getDate hands it to the form.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telletor.iqshaandroid.CONST;
import com.telletor.iqshaandroid.R;

import java.util.Calendar;

/**
 * Shows the child's birthday; a tap opens a date picker. The date is null until one is set or
 * picked, and only a picked date is reported to the listener.
 */
public class ChildBirthdaySelectView extends AppCompatTextView {

    public interface OnDateChangeListener {
        void onDateChanged();
    }

    private Calendar mDate;
    private OnDateChangeListener mListener;

    public ChildBirthdaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.select_child_birthday);
        setOnClickListener(v -> {
            // The picker opens on the chosen date, or on today when none is set.
            Calendar shown = mDate != null ? mDate : Calendar.getInstance();
            new DatePickerDialog(getContext(), (picker, year, month, day) -> {
                Calendar date = Calendar.getInstance();
                // clear() drops the current time, so the picked date is midnight with no leftover
                // hours, minutes or milliseconds.
                date.clear();
                // DatePickerDialog gives the month zero-based, as Calendar expects, so it is
                // passed on unchanged.
                date.set(year, month, day);
                setDate(date);
                // The listener runs after setDate, so getDate already returns the new date inside
                // onDateChanged.
                if (mListener != null) mListener.onDateChanged();
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    public void setChangeListener(OnDateChangeListener listener) {
        mListener = listener;
    }

    public void setDate(Calendar date) {
        mDate = date;
        // null clears the text, so the hint shows again.
        setText(date == null ? null : CONST.DATE_FORMAT.format(date.getTime()));
    }

    public Calendar getDate() {
        return mDate;
    }
}
