/*
 * First screen of a feedback prompt with three buttons: close, send feedback and what to improve.
 * Each click plays a click sound and then hands the choice to the host activity through
 * AdvertFeedbackActivityCallback, when one is set.
 */
package com.telletor.iqshaandroid.ui.fragment.advert;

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
import com.telletor.iqshaandroid.ui.activity.AdvertFeedbackActivityCallback;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.KeyboardUtilities;

public class AdvertFeedbackFirstFragment extends Fragment {
    private Unbinder mUnbinder;
    protected AdvertFeedbackActivityCallback activityCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the callback; otherwise attaching fails with a
        // ClassCastException naming the context.
        try {

            //Устанавливаем обратный вызов
            this.activityCallback = (AdvertFeedbackActivityCallback) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context.toString()
                    + " must implement AdvertFeedbackActivityCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advert_feedback_first, container, false);

        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.close)
    public void close(){
        AudioManager.playClick(getActivity(), R.raw.click);
        // activityCallback is null only if onAttach has not run; the sound still plays either way.
        if (activityCallback != null)

            activityCallback.click_close();
    }

    @OnClick(R.id.send_feedback)
    public void send_feedback(){
        AudioManager.playClick(getActivity(), R.raw.click);

        // The store call comes before the close call on the same callback.
        if (activityCallback != null) {
            activityCallback.gotoStore();
            activityCallback.click_close();
        }
    }

    @OnClick(R.id.what_improve)
    public void what_improve(){

        AudioManager.playClick(getActivity(), R.raw.click);
        if (activityCallback != null)

            activityCallback.click_what_improve();
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the view still exists, then the ButterKnife bindings are
        // released.
        KeyboardUtilities.hideKeyboard(getView());

        mUnbinder.unbind();
        super.onDestroyView();
    }
}
