/*
 * ButterKnife binding that looks up the toolbar, web view and progress bar in the inflated layout
 * and assigns them to the fragment's fields; each lookup fails if the id is missing or the view is
 * of another type.
 */
package com.telletor.iqshaandroid.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.custom.IQToolbar;

public class WebContentFragment_ViewBinding implements Unbinder {
  private WebContentFragment target;

  public WebContentFragment_ViewBinding(WebContentFragment target, View source) {
    this.target = target;

    target.vToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'vToolbar'", IQToolbar.class);
    target.vWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'vWebView'", WebView.class);
    target.vProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'vProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.vToolbar = null;
    target.vWebView = null;
    target.vProgress = null;
  }
}
