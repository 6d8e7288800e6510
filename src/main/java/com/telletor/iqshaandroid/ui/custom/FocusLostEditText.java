/*
 * Text field that hides the soft keyboard when it loses focus. Once attached, it makes every
 * ancestor view clickable and focusable in touch mode, so that a tap outside the field can take
 * the focus away.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.telletor.utilites.KeyboardUtilities;

public class FocusLostEditText extends AppCompatEditText {

    public FocusLostEditText(Context context) {
        super(context);
    }

    public FocusLostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusLostEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        View v = (View) getParent();
        // Without a View parent, no listener is set and no ancestor is changed.
        if(v != null) {
        	
        	setOnFocusChangeListener((view, hasFocus) -> {
                if(!hasFocus)
                    KeyboardUtilities.hideKeyboard(view);
            });

        	do {
            	v.setFocusableInTouchMode(true);
            	v.setClickable(true);

	            // Climbing stops at the first parent that is not a View, which is the top of the
	            // hierarchy.
	            if(v.getParent() instanceof View) {
	                v = (View) v.getParent();
	            } else {
	                v = null;
	            }

        	} while (v!=null);
        }
    }
}
