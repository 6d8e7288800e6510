/*
 * onAction gives each MENU row a listener that plays a click and opens the matching ViewFactory
 * screen. The feedback row goes through the presenter instead, which answers with showFeedback,
 * and that opens the page in the web content screen. Adding a plain menu row needs only a new MENU
 * entry.
 */
package com.telletor.iqshaandroid.ui.fragment.parent.settings;

import android.os.Bundle;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.parent.settings.SettingsPresenter;
import com.telletor.iqshaandroid.presentation.view.parent.settings.SettingsView;
import com.telletor.iqshaandroid.ui.factory.ViewFactory;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

/**
 * The parent's settings menu. Each row opens one screen through ViewFactory; the feedback row
 * first asks the presenter for the page URL.
 */
public class SettingsFragment extends BaseFragment<SettingsPresenter> implements SettingsView {

    /**
     * Menu row id and the ViewFactory id it opens.
     */
    private static final int[][] MENU = {
            {R.id.profiles, ViewFactory.PROFILES_VIEW},
            {R.id.payment, ViewFactory.PAYMENT_VIEW},
            {R.id.notifications, ViewFactory.NOTIFICATION_VIEW},
            {R.id.downloads, ViewFactory.DOWNLOAD_VIEW},
            {R.id.language, ViewFactory.LANGUAGE_VIEW},
            {R.id.debug_console, ViewFactory.DEBUG_CONSOLE_VIEW}
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        setTitle(R.string.settings_title);
        // Each lambda captures its own item, because the loop variable is a fresh effectively
        // final value per pass.
        for (int[] item : MENU) {
            getView().findViewById(item[0]).setOnClickListener(v -> {
                AudioManager.playClick(getContext(), R.raw.click);
                // item[1] is the ViewFactory id paired with this row in MENU.
                ViewFactory.create(item[1]).show(getContext());
            });
        }
        getView().findViewById(R.id.feedback).setOnClickListener(v -> {
            AudioManager.playClick(getContext(), R.raw.click);
            // The presenter works out the page URL and calls showFeedback with it.
            pr().feedback();
        });
    }

    @Override
    public void showFeedback(String url) {
        Bundle bundle = new Bundle();
        // TITLE and RESOURCES are the extras passed to the web content screen: its title and the
        // URL to load.
        bundle.putString("TITLE", getString(R.string.settings_feedback));
        bundle.putString("RESOURCES", url);
        ViewFactory.create(ViewFactory.WEB_CONTENT_VIEW).show(getContext(), bundle);
    }
}
