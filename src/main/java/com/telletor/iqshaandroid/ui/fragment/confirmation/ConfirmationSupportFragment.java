/*
 * Shows a support page in a WebView. onAction clears the cache, hides the vertical scrollbar,
 * blocks horizontal dragging, enables JavaScript and then calls the presenter's feedback.
 * showContent, part of the view interface, installs a client that hides the progress bar when the
 * page finishes or the main frame fails, and then loads the given URL. The back button plays a
 * click and returns to the email step through the activity callback captured in onAttach.
 */
package com.telletor.iqshaandroid.ui.fragment.confirmation;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationSupportPresenter;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationSupportView;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivityCallback;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

public class ConfirmationSupportFragment extends BaseFragment<ConfirmationSupportPresenter> implements ConfirmationSupportView {

    protected ConfirmationActivityCallback activityCallback;

    @BindView(R.id.confirmation_webview)
    WebView vWebView;

    @BindView(R.id.confirmation_progress)
    ProgressBar vProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement ConfirmationActivityCallback, or this rethrows with the
            // context named.
            activityCallback = (ConfirmationActivityCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ConfirmationActivityCallback");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirmation_support;
    }

    public static ConfirmationSupportFragment newInstance() {
        return new ConfirmationSupportFragment();
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        super.onAction(savedInstanceState);
        // Passing true also removes disk-cached files, so the page is fetched fresh on each visit.
        vWebView.clearCache(true);
        vWebView.setVerticalScrollBarEnabled(false);
        vWebView.setOnTouchListener(new HorizontalScrollDisable());
        vWebView.getSettings().setJavaScriptEnabled(true);
        // The settings are applied before the presenter is asked for content, so anything later
        // loaded through showContent uses them.
        pr().feedback();
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    public void showContent(String url) {
        // The client is installed before loadUrl, so the callbacks for this load reach it.
        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // getActivity() can be null once the fragment is detached; the empty catch
                    // makes a late callback do nothing.
                    getActivity().runOnUiThread(() -> vProgress.setVisibility(View.GONE));
                } catch (Exception e) {}
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts or other subresources are ignored; only a failure of
                // the page itself hides the progress bar and shows the message.
                if (!request.isForMainFrame()) return;
                try {
                    getActivity().runOnUiThread(() -> vProgress.setVisibility(View.GONE));
                } catch (Exception e) {}
                Toast.makeText(getContext(), R.string.error_loading_check_internet_connection, Toast.LENGTH_LONG).show();
                // After a main-frame error the page is replaced with a blank one and a toast asks the user
                // to check the connection.
                view.loadUrl("about:blank");
            }
        });
        vWebView.loadUrl(url);
    }

    @OnClick(R.id.confirmation_back)
    void confirmBack() {
        AudioManager.playClick(getActivity(), R.raw.click);

        if (activityCallback != null) {
            activityCallback.gotoEmail();
        }
    }

    /**
     * Fixes each single-finger gesture to the x where it started, so the WebView sees only
     * vertical movement. For example, a down event at x=120 followed by a move to (180, 300) is
     * delivered as (120, 300). Events with more than one pointer are consumed, so pinch zoom never
     * reaches the WebView.
     */
    private class HorizontalScrollDisable implements View.OnTouchListener {
        /**
         * Holds the x of the latest ACTION_DOWN, which the following events of the same gesture
         * reuse.
         */
        float m_downX;

        public boolean onTouch(View v, MotionEvent event) {
            if(event.getPointerCount() > 1) return true; //Multi fingers gesture like zoom
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN: {
                    m_downX = event.getX(); //Remember x position where the touch started
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_MOVE: {
                    event.setLocation(m_downX, event.getY()); //Keep x fixed to block horizontal scrolling
                    break;
                }
            }
            // Returning false passes the event, with its rewritten coordinates, on to the
            // WebView's own scrolling and tap handling.
            return false;
        }
    }
}
