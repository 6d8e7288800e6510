/*
 * Binds the list and progress views of DownloadsActivity by id and connects the download_more view
 * to downloadMore through a debouncing click listener. unbind clears the fields and the listener.
 */
package com.telletor.iqshaandroid.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telletor.iqshaandroid.R;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view7f0b00f2;

  public DownloadsActivity_ViewBinding(DownloadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadsActivity_ViewBinding(final DownloadsActivity target, View source) {
    this.target = target;

    View view;
    target.vList = Utils.findRequiredViewAsType(source, R.id.list, "field 'vList'", RecyclerView.class);
    // No type is passed because the vProgress field is a plain View.
    target.vProgress = Utils.findRequiredView(source, R.id.progress, "field 'vProgress'");
    view = Utils.findRequiredView(source, R.id.download_more, "method 'downloadMore'");
    view7f0b00f2 = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not call downloadMore twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.downloadMore();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadsActivity target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
    target.vProgress = null;

    view7f0b00f2.setOnClickListener(null);
    view7f0b00f2 = null;
  }
}
