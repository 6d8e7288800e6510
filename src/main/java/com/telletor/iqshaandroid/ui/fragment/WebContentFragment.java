/*
 * Shows a web page whose URL comes from the RESOURCES argument. The optional TITLE, ENABLE_BACK
 * and ENABLE_PROFILE arguments set the toolbar. All setup runs in onAction. doInject is empty, so
 * the presenter stays null and BaseFragment skips every presenter call. The window resizes for the
 * soft keyboard from setup on and switches to pan when the fragment stops.
 */
package com.telletor.iqshaandroid.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.view.WebContentView;
import com.telletor.iqshaandroid.ui.custom.IQToolbar;

public class WebContentFragment extends BaseFragment implements WebContentView {


  @BindView(R.id.toolbar)
  IQToolbar vToolbar;

  @BindView(R.id.webview)
  WebView vWebView;

  @BindView(R.id.progress)
  ProgressBar vProgress;

  @Override
  protected void doInject() {

  }

  /**
   * Locks touches to vertical movement by replacing the x of each move, up or cancel with the x
   * recorded on down. For example, a down at x=100 followed by a move to (160, 300) reaches the
   * WebView as (100, 300). Events with two or more pointers are consumed, which blocks pinch
   * gestures; all others return false so the WebView still scrolls.
   */
  private class HorizontalScrollDisable implements View.OnTouchListener {
    float m_downX;

    public boolean onTouch(View v, MotionEvent event) {
      if (event.getPointerCount() > 1)
        return true;

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          m_downX = event.getX();
          return false;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_CANCEL:
          event.setLocation(m_downX, event.getY());
          return false;
      }

      return false;
    }
  }

  /* (non-Javadoc)
   * @see androidx.fragment.app.Fragment#onStop()
   */
  @Override
  public void onStop() {
    super.onStop();
    try {
      Window window = getActivity().getWindow();
      if (null != window) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    } catch (Exception ignored) {
    }
  }

  /* (non-Javadoc)
   * @see com.telletor.iqshaandroid.ui.fragment.BaseFragment#onAction(android.os.Bundle)
   */
  @SuppressLint("SetJavaScriptEnabled")
  @SuppressWarnings({"ConstantConditions", "deprecation"})
  @Override
  protected void onAction(Bundle savedInstanceState) {
    if (hasArgument("TITLE")) setTitle((String) getArgument("TITLE"));

    if (hasArgument("ENABLE_BACK")) {
      vToolbar.setEnableBack((Boolean) getArgument("ENABLE_BACK"));
    }

    if (hasArgument("ENABLE_PROFILE")) {
      vToolbar.setProfileEnable((Boolean) getArgument("ENABLE_PROFILE"));
    }

    try {
      Window window = getActivity().getWindow();
      if (null != window)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    } catch (Exception ignored) {
    }

    //подготовка и запуск
    vWebView.clearCache(true);
    vWebView.setVerticalScrollBarEnabled(false);
    vWebView.setOnTouchListener(new HorizontalScrollDisable());
    vWebView.getSettings().setJavaScriptEnabled(true);
    vWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        try {
          // Exceptions are swallowed, so a callback arriving after the fragment has left its
          // activity does nothing.
          getActivity().runOnUiThread(() -> vProgress.setVisibility(View.GONE));
        } catch (Exception ignored) {
        }
        super.onPageFinished(view, url);

      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images are ignored; only a failed main page hides the
        // spinner, shows the toast and swaps in a blank page.
        if (!request.isForMainFrame()) return;

        try {
          getActivity().runOnUiThread(() -> vProgress.setVisibility(View.GONE));
        } catch (Exception ignored) {
        }

        Toast.makeText(getContext(), R.string.error_loading_check_internet_connection, Toast.LENGTH_LONG).show();

        view.loadUrl("about:blank");
      }
    });

    String url = (String) getArgument("RESOURCES");
    vWebView.loadUrl(url);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_web_content;
  }
}
