/*
 * After every layout pass, the text is measured with StaticLayout at sizes that fall one pixel at
 * a time. The first size that fits, or the minimum, becomes the text size. Because the search
 * starts from the current size, the text only ever shrinks.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shrinks its text, down to the minimum size in pixels, until it fits its bounds.
 */
public class AutoResizeTextView extends AppCompatTextView {
    /**
     * The size is in pixels and is 0 until setMinTextSize is called.
     */
    private float mMinTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Nothing is measured when there is no room or no text.
        if (width <= 0 || height <= 0 || getText().length() == 0) return;

        TextPaint paint = new TextPaint(getPaint());
        float size = getTextSize();
        // Take 20px text, a 12px minimum, and text that first fits at 16px. The sizes tried are
        // 20, 19, 18, 17 and 16, and the loop stops at 16. If nothing fits, the loop ends at 12.
        while (size > mMinTextSize) {
            paint.setTextSize(size);
            if (StaticLayout.Builder.obtain(getText(), 0, getText().length(), paint, width).build().getHeight() <= height) {
                break;
            }
            // Math.max keeps the last step from going below the minimum; 12.5px with a 12px
            // minimum becomes 12px.
            size = Math.max(size - 1, mMinTextSize);
        }
        // The size is set only when it changed, because setTextSize asks for another layout and
        // this method then runs again.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
