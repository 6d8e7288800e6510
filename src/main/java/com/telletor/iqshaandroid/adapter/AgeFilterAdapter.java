/*
 * Spinner adapter over an Age array. A flag fixed at construction picks the full name or the short
 * name, for both the closed spinner and its dropdown.
 */
package com.telletor.iqshaandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telletor.iqshaandroid.R;
import com.telletor.repository.repositories.remote.entity.child.Age;

public class AgeFilterAdapter extends ArrayAdapter<Age> {

    private boolean isFullName;

    public AgeFilterAdapter(Context context, Age[] objects, boolean isFullName) {
        super(context, android.R.layout.simple_spinner_dropdown_item, objects);
        this.isFullName = isFullName;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // Inflates the custom layout only when no view can be reused; that layout must contain
            // a TextView with id android.R.id.text1. A recycled view keeps its layout and gets new
            // text.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_simple_custom_list_item, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(isFullName ? getItem(position).getFullname() : getItem(position).getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast below expects the dropdown row itself to be a TextView, as the
        // simple_spinner_dropdown_item layout passed to super is.
        View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setText(isFullName ? getItem(position).getFullname() : getItem(position).getName());

        return view;
    }
}
