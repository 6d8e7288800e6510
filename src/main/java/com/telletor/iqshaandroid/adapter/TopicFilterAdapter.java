/*
 * Adapts an array of Section for a spinner, showing each section's name in both the closed view
 * and the drop-down list instead of the default toString text.
 */
package com.telletor.iqshaandroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telletor.iqshaandroid.R;
import com.telletor.repository.repositories.remote.entity.exercise.Section;

public class TopicFilterAdapter extends ArrayAdapter<Section> {

    public TopicFilterAdapter(Context context, Section[] sections) {
        super(context, android.R.layout.simple_spinner_dropdown_item, sections);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_simple_custom_list_item, null);
        }

        // The custom layout must contain a TextView with id android.R.id.text1; otherwise this
        // lookup returns null and setText throws.
        TextView namePlate = convertView.findViewById(android.R.id.text1);

        Section section = getItem(position);
        namePlate.setText(section.getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates simple_spinner_dropdown_item, whose root is a TextView, so the
        // cast holds.
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

        Section section = getItem(position);
        tv.setText(section.getName());

        return tv;
    }

}
