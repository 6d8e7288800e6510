/*
 * Presenters use these alert calls to show a message given either as an int id or as text,
 * optionally with a click listener, or a coded message with a description.
 */
package com.telletor.iqshaandroid.presentation.view;

import android.content.DialogInterface;

/**
 * A screen that can show alerts.
 */
public interface BaseDialogView extends BaseView {
    void showAlert(int msgId);

    void showAlert(String text);

    void showAlert(int msgId, DialogInterface.OnClickListener listener);

    void showAlert(String text, DialogInterface.OnClickListener listener);

    void showUserFriendlyAlert(int code, String message, String description);
}
