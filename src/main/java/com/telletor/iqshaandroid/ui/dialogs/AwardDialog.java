/*
 * Shows a non-cancelable dialog with an award image that Picasso loads from the string under the
 * AWARD argument, switching to a placeholder drawable if loading fails. Of the BaseView show
 * overloads only show(Context, Bundle) works; it stores the bundle as fragment arguments and shows
 * the fragment through the activity's FragmentManager, while the others throw
 * UnsupportedOperationException. The close button, bound by ButterKnife, ends the dialog.
 */
package com.telletor.iqshaandroid.ui.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.presentation.view.BaseView;
import com.telletor.iqshaandroid.ui.activity.BaseViewActivity;
import com.telletor.utilites.AudioManager;

public class AwardDialog extends DialogFragment implements BaseView {
    public static final String AWARD = "AWARD";

    @BindView(R.id.award)
    ImageView vAward;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_award,
                null);
        ButterKnife.bind(this, content);

        // Loading is asynchronous; onError swaps in the placeholder, and onSuccess needs nothing
        // because the image is already set.
        Picasso.with(getActivity()).load(getArguments().getString(AWARD)).into(vAward, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                Picasso.with(getActivity()).load(R.drawable.ic_award_place_holder).into(vAward);
            }
        });

        // With cancelling off, the back key and outside touches leave the dialog open, so the
        // close button is the way out.
        setCancelable(false);

        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .create();
    }

    @Override
    public void show(Context context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void show(Context context, int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void show(Context context, Bundle args) {
        // Arguments must be set before show because onCreateDialog reads AWARD from them; the
        // context must be a BaseViewActivity or the cast fails.
        setArguments(args);
        show(((BaseViewActivity) context).getFragmentManager(), null);
    }

    @Override
    public void show(Context context, int flags, Bundle args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void show(Context context, Bundle args, int requestCode) {
        throw new UnsupportedOperationException();
    }

    @OnClick(R.id.close)
    @Override
    public void close() {
        AudioManager.stop(this);
        getDialog().cancel();
    }
}
