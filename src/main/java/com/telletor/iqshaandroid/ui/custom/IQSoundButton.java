/*
 * A button that turns off the platform click sound and wraps every listener it receives in a
 * lambda. For a null listener, the wrapper replaces itself with null on its first click.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class IQSoundButton extends AppCompatButton{

    public IQSoundButton(Context context, AttributeSet attr) {
        super(context, attr);
        setSoundEffectsEnabled(false);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(v ->{
            if (listener != null){
                listener.onClick(v);
            } else{
                super.setOnClickListener(null);
            }
        });
    }
}
