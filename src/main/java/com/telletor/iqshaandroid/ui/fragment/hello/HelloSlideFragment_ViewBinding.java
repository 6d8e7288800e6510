/*
 * Binds the slide's image and caption views into HelloSlideFragment, failing if either is missing.
 * unbind() clears both fields and throws if it is called a second time.
 */
package com.telletor.iqshaandroid.ui.fragment.hello;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class HelloSlideFragment_ViewBinding implements Unbinder {
  private HelloSlideFragment target;

  public HelloSlideFragment_ViewBinding(HelloSlideFragment target, View source) {
    this.target = target;

    target.vImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'vImage'", ImageView.class);
    target.vText = Utils.findRequiredViewAsType(source, R.id.text, "field 'vText'", TextView.class);
  }

  @Override
  public void unbind() {
    HelloSlideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;
    target.vText = null;
  }
}
