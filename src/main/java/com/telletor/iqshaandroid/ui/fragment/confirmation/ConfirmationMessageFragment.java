/*
 * newInstance stores the address in the arguments. onAttach takes the host as the callback, and
 * onCreateView binds the two buttons with ButterKnife. Each button plays a click and hands the
 * choice to the host, either gotoEmail or exitConfirmations. onDestroyView releases the bindings.
 */
package com.telletor.iqshaandroid.ui.fragment.confirmation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.ConfirmationActivityCallback;
import com.telletor.utilites.AudioManager;

/**
 * First step of the e-mail confirmation flow: asks to confirm the address or to leave. Its host
 * activity must implement ConfirmationActivityCallback.
 */
public class ConfirmationMessageFragment extends Fragment {

    private static final String ARG_PARAM_EMAIL = "email";

    private Unbinder mUnbinder;
    protected ConfirmationActivityCallback activityCallback;

    public static ConfirmationMessageFragment newInstance(String email) {
        ConfirmationMessageFragment fragment = new ConfirmationMessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails here, at attach, with a message naming the host,
            // rather than later on a tap.
            activityCallback = (ConfirmationActivityCallback) context;
        } catch (ClassCastException e) {
            // The rethrown exception keeps ClassCastException as its type but carries this clearer
            // message.
            throw new ClassCastException(context.toString() + " must implement ConfirmationActivityCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_confirmation_message, container, false);

        // The Unbinder is kept so onDestroyView can release the bound views, because the fragment
        // can outlive its view.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.confirmation_message_btn)
    void goEmail() {
        AudioManager.playClick(getActivity(), R.raw.click);
        // The null check only guards the callback; the click sound plays either way.
        if (activityCallback != null) {
            activityCallback.gotoEmail();
        }
    }

    @OnClick(R.id.confirmation_close)
    void closeConfirmations() {
        AudioManager.playClick(getActivity(), R.raw.click);
        if (activityCallback != null) {
            activityCallback.exitConfirmations();
        }
    }

    @Override
    public void onDestroyView() {
        // The bindings are released before super, so no bound view reference remains once the view
        // is gone.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
