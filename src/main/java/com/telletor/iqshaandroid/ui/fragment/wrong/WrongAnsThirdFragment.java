/*
 * Shows the correct answer in an explanation view, with the same two buttons as the second page
 * reporting taps to the hosting activity. The answers arrive as a Parcelable argument. onAttach
 * casts the host to WrongAnswerActivityCallback, and each click plays a sound before forwarding to
 * it.
 */
package com.telletor.iqshaandroid.ui.fragment.wrong;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telletor.iqshaandroid.R;
import com.telletor.iqshaandroid.ui.activity.WrongAnswerActivityCallback;
import com.telletor.iqshaandroid.ui.custom.WrongAnswerExplanationView;
import com.telletor.utilites.AudioManager;
import com.telletor.utilites.KeyboardUtilities;

public class WrongAnsThirdFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_RIGHT_ANSWER = "ARG_RIGHT_ANSWER";

    @BindView(R.id.right_answer)
    WrongAnswerExplanationView vRightAnswer;

    protected WrongAnswerActivityCallback activityCallback;
    private Unbinder mUnbinder;

    /**
     * Package-private, so other classes in this package can read it; it stays null when
     * newInstance got null.
     */
    WrongAnswerExplanationView.Answers answersRight = null;

    public WrongAnsThirdFragment() {
    }

    public static WrongAnsThirdFragment newInstance( WrongAnswerExplanationView.Answers answersRight ) {
        WrongAnsThirdFragment s = new WrongAnsThirdFragment();
        // Null answers leave the arguments unset, so onCreate reads nothing and the explanation
        // view is later made INVISIBLE.
        if(answersRight!=null) {
            Bundle args = new Bundle();
            args.putParcelable(ARG_RIGHT_ANSWER, answersRight);
            s.setArguments(args);
        }
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            answersRight = getArguments().getParcelable(ARG_RIGHT_ANSWER);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the callback fails here, with a message naming the
        // context.
        try {
            activityCallback = (WrongAnswerActivityCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement WrongAnswerActivityCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_ans_third, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        if( answersRight == null ) {
            vRightAnswer.setVisibility(View.INVISIBLE);
        }else{
            vRightAnswer.fill(answersRight);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs before unbind, while getView still returns the inflated view.
        KeyboardUtilities.hideKeyboard(getView());
        mUnbinder.unbind();
        super.onDestroyView();
    }
    @OnClick(R.id.your_answer_button)
    void your_answer() {
        AudioManager.playClick(getActivity(), R.raw.click);
        // The callback is assigned only in onAttach; this check guards taps made before that
        // assignment.
        if( activityCallback != null )
            activityCallback.your_button_сlicked();
    }

    @OnClick(R.id.right_answer_button)
    void right_answer() {
        AudioManager.playClick(getActivity(), R.raw.click);
        if( activityCallback != null )
            activityCallback.right_button_clicked();
    }
}
