/*
 * Shows an editable email field filled from the fragment arguments and, when the confirm button is
 * tapped, checks that the field is not empty, locks it and asks the presenter to confirm.
 * getUserEmail exposes the field's current text through ConfirmationEmailView. showAlert unlocks
 * the field again, and showSuccessAlert shows a fixed success message. The support and back
 * buttons play a click sound and pass navigation to the host activity through
 * ConfirmationActivityCallback, which is captured in onAttach.
 */
package com.telletor.iqshaandroid.ui.fragment.confirmation;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.presenter.main.ConfirmationEmailPresenter;
import com.telletor.iqshaandroid.presentation.view.main.ConfirmationEmailView;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivityCallback;
import com.telletor.iqshaandroid.ui.fragment.BaseFragment;
import com.telletor.utilites.AudioManager;

public class ConfirmationEmailFragment extends BaseFragment<ConfirmationEmailPresenter> implements ConfirmationEmailView {

    private static final String ARG_PARAM_EMAIL = "email";

    protected ConfirmationActivityCallback activityCallback;

    @BindView(R.id.confirmation_email)
    EditText vUserEmail;

    @BindView(R.id.confirmation_email_text1)
    TextView text1;

    @BindView(R.id.confirmation_email_text2)
    TextView text2;

    private String email;

    /**
     * The address is stored in the argument bundle, not in a field, so it survives when the
     * framework recreates the fragment; onAction reads it back under the same key.
     */
    public static ConfirmationEmailFragment newInstance(String email) {
        ConfirmationEmailFragment fragment = new ConfirmationEmailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirmation_email;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement ConfirmationActivityCallback; if it does not, the cast
            // failure is rethrown with a message naming the context.
            activityCallback = (ConfirmationActivityCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ConfirmationActivityCallback");
        }
    }

    @Override
    protected void onAction(Bundle savedInstanceState) {
        super.onAction(savedInstanceState);
        // Without arguments, email stays null, and setText(null) leaves the field empty.
        if (getArguments() != null) {
            email = getArguments().getString(ARG_PARAM_EMAIL);
        }

        // Inter-word justification stretches the spaces so each line of both explanatory texts,
        // except the last, fills the full width.
        text1.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        text2.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
    vUserEmail.setText(email);
    }

    @Override
    public String getUserEmail() {
    return vUserEmail.getText().toString();
    }

    @OnClick(R.id.confirmation_email_support_btn)
    void goSupport() {
        AudioManager.playClick(getActivity(), R.raw.click);

        if (activityCallback != null) {
            activityCallback.gotoSupport();
        }
    }

    @OnClick(R.id.confirmation_email_btn)
    void confirm() {
    // isValidInput shows its own dialog on failure, so only the success path needs handling here;
    // the field stays disabled while the request runs until showAlert enables it.
    if (isValidInput()) {
            vUserEmail.setEnabled(false);
        pr().confirm();
        }
    }

    @Override
    public void close() {
    }

    @OnClick(R.id.confirmation_back)
    void confirmBack() {
        AudioManager.playClick(getActivity(), R.raw.click);

        if (activityCallback != null) {
            activityCallback.gotoMessage();
        }
    }

    @Override
    protected void doInject() {
        di().inject(this);
    }

    /**
     * Builds a dialog with only an OK button and shows it only for empty text; a value of spaces
     * passes because TextUtils.isEmpty does not trim, so " " returns true.
     */
    boolean isValidInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setPositiveButton(android.R.string.ok, null);

        boolean fail = TextUtils.isEmpty(getUserEmail());
        if (fail){
            builder.setMessage(R.string.need_enter_all_fields);
            builder.show();
        }

        return !fail;
    }

    @Override
    public void showAlert(String message) {
        // Re-enabling the field first lets the user correct the address and retry after an error
        // message.
        vUserEmail.setEnabled(true);
        super.showAlert(message);
    }

    @Override
    public void showSuccessAlert() {
        super.showAlert(R.string.ConfirmationEmailSuccess);
    }
}
