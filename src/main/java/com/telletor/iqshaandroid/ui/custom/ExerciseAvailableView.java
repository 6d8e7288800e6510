package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.telletor.iqshaandroid.R;

import java.util.List;

/**
 * The free questions of the pass as a row of dots: 1 used, 0 still free.
 */
public class ExerciseAvailableView extends ExerciseAnswerIndicatorView {

    public ExerciseAvailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvailable(List<Integer> items) {
        setItems(items);
    }

    @Override
    protected int getItemColor(int item) {
        return ContextCompat.getColor(getContext(), item == 1 ? R.color.colorPale : R.color.colorTurtleGreen);
    }
}
