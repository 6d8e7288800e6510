/*
 * setItems stores a copy of the states and asks for a redraw. onDraw spaces one dot per item
 * evenly across the width. getItemColor maps each state to a colour and is the hook that
 * ExerciseAvailableView overrides to draw its own meaning with the same layout.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telletor.iqshaandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one per question of the pass: 0 not answered yet, 1 right, 2 wrong.
 */
public class ExerciseAnswerIndicatorView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list starts empty, so nothing is drawn until setItems is called.
     */
    private List<Integer> mItems = new ArrayList<>();

    public ExerciseAnswerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<Integer> items) {
        // Copying the list means later changes to the caller's list show only after another
        // setItems call.
        mItems = new ArrayList<>(items);
        invalidate();
    }

    /**
     * Any value other than 1 or 2 gets the pale colour.
     */
    protected int getItemColor(int item) {
        switch (item) {
            case 1:
                return ContextCompat.getColor(getContext(), R.color.colorTurtleGreen);
            case 2:
                return ContextCompat.getColor(getContext(), R.color.colorPastelRed);
            default:
                return ContextCompat.getColor(getContext(), R.color.colorPale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content is one row of dots, 24dp high.
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        // The width follows the parent's measure spec. The height is the 24dp row, within the
        // limits the parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) return;
        // With a 300px width and 10 items, step is 30. The dot centres sit at 15, 45, 75 and so
        // on.
        float step = (float) getWidth() / mItems.size();
        // Each radius is 40% of the smaller of step and height, leaving a gap between dots. A 30px
        // step and a 72px height give a radius of 12.
        float radius = Math.min(step, getHeight()) * 0.4f;
        for (int i = 0; i < mItems.size(); i++) {
            mPaint.setColor(getItemColor(mItems.get(i)));
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, mPaint);
        }
    }
}
